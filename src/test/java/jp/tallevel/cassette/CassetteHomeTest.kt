/*
 * Checks the home tab, whose content is the cassette layout the test server serves, read through
 * the Compose semantics helpers of CassetteSteps. The tests cover the layout texts and the member
 * card's code and points. They also cover a link that pushes another layout into the tab's
 * navigation and the up arrow that pops it, plus the header search and scan buttons that open web
 * URLs. The last test swaps a layout text in server state and favourites a store, and expects the
 * home tab to fetch its layout again. Changed server state is restored in finally.
 */
package jp.tallevel.cassette

import android.view.View
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import jp.tallevel.core.toolkit.scan.returnScan
import jp.tallevel.cassette.ui.page.CassettePageViewModel
import jp.tallevel.app.develop.clickText
import jp.tallevel.membership.MemberSteps
import jp.tallevel.start.AppDriver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The home tab made of cassettes: the layout served by the server, a push link and the way back, the header search bar. */
@RunWith(RobolectricTestRunner::class)
class CassetteHomeTest {
    @Test
    fun homeTabShowsServerLayout() {
        val main = AppDriver.toMain()
        // These texts come from the home tab's default layout, layout 1, as served.
        assertTrue(CassetteSteps.cassetteTexts(main).containsAll(listOf("冬のセール", "最大50%OFF", "スタンプカード")))
    }

    @Test
    fun memberCardCassetteShowsMemberCodeAndPoints() {
        // Sets the member's points to 420 while logging in, so the card's number can be looked
        // for.
        val (main, member) = MemberSteps.loggedInMain { it.points = 420 }
        clickText(main.window.decorView, "ホーム")
        val shown = CassetteSteps.cassetteTexts(main) + AppDriver.visibleTexts(main)
        // Whitespace is stripped before comparing, so a code or number shown with spacing or line
        // breaks still matches.
        assertTrue(shown.toString(), shown.map { it.filterNot(Char::isWhitespace) }.containsAll(listOf(member.code, "420")))
    }

    @Test
    fun layoutLinkPushesLayoutInTabAndUpArrowTakesItBack() {
        val main = AppDriver.toMain()
        // At the top of the tab the navigation button shows the drawer arrow; a pushed layout
        // changes it to an up arrow.
        assertTrue(AppDriver.navigationButton(main)!!.drawable is DrawerArrowDrawable)
        CassetteSteps.tap(main, "スタンプカード")
        val pages = ViewModelProvider(main as FragmentActivity)[CassettePageViewModel::class.java]
        // The pushed layout's id, 3, is read from the back stack entry of the navigation
        // controller that CassettePageViewModel holds.
        assertEquals("3", pages.navController!!.currentBackStackEntry!!.arguments!!.getString("layoutId"))
        assertTrue(pages.getCassetteGroupStateFlow(3).value.toString().contains("スタンプカードを見る"))

        val up = AppDriver.navigationButton(main)!!
        assertFalse(up.drawable is DrawerArrowDrawable)
        up.performClick()
        AppDriver.settle()
        // Waits frame by frame until the top layout's text shows again, since popping the pushed
        // layout does not show it at once.
        AppDriver.frames(main) { "冬のセール" in CassetteSteps.cassetteTexts(main) }
        val top = CassetteSteps.cassetteTexts(main)
        assertTrue(top.toString(), "冬のセール" in top)
        assertTrue(AppDriver.navigationButton(main)!!.drawable is DrawerArrowDrawable)
        // Back at the top, the drawer opens the side menu again.
        assertTrue("ログイン" in AppDriver.sideMenuLabels(main))
    }

    @Test
    fun searchBarQueryOpensSearchUrl() {
        val main = AppDriver.toMain()
        val search = main.findViewById<SearchView>(main.resources.getIdentifier("searchView", "id", main.packageName))!!
        search.setQuery("ニット", true)
        AppDriver.settle()
        val opened = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
        // The query set above is expected back in the q parameter, percent-encoded.
        assertEquals("https://example.com/search?q=%E3%83%8B%E3%83%83%E3%83%88", opened.data.toString())
    }

    @Test
    fun scanButtonOpensScannerAndCodeOpensReaderUrl() {
        val main = AppDriver.toMain()
        main.findViewById<View>(main.resources.getIdentifier("barcode", "id", main.packageName))!!.performClick()
        AppDriver.settle()
        // Hands the scanner the given code as its result; the code then appears as the jan
        // parameter of the opened URL.
        returnScan(main, "4901234567894")
        assertEquals("https://example.com/search?jan=4901234567894", shadowOf(main.application).nextStartedActivity.dataString)
    }

    @Test
    fun favouriteStoreChangeRefetchesHomeTab() {
        val (main, _) = MemberSteps.loggedInMain()
        clickText(main.window.decorView, "ホーム")
        val layouts = AppDriver.server().state.obj("cassette_layouts")
        // The layout text is swapped before the store is favourited, so the new text only shows if
        // the home tab fetches its layout again.
        CassetteSteps.swapText(layouts, "冬のセール", "春のセール")
        try {
            val store = AppDriver.launch(AppDriver.viewIntent("mammut://store?store_id=1"))
            store.findViewById<View>(store.resources.getIdentifier("favoriteButton", "id", store.packageName))!!.performClick()
            AppDriver.settle()
            assertTrue(CassetteSteps.cassetteTexts(main).contains("春のセール"))
        } finally {
            // Puts the served layout text back for the tests that follow.
            CassetteSteps.swapText(layouts, "春のセール", "冬のセール")
        }
    }
}
