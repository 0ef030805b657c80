/*
 * Checks the cassette deep link and where the links of its cassettes lead. Most tests start from
 * layout2Group22, which opens layout 2 at its second group as a modal CassetteActivity. Links are
 * tapped through tapLink, which reads the next intent the application started from Robolectric's
 * shadow. The cases are the pager position, a group image that fails to load, a web layout, a
 * modal layout link, a web link and an app-scheme link, and the last is launched again to see
 * which screen it reaches.
 */
package jp.tallevel.cassette

import android.app.Activity
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import jp.tallevel.app.develop.clickText
import jp.tallevel.cassette.ui.CassetteActivity
import jp.tallevel.information.ui.list.kotlin.InformationListActivity
import jp.tallevel.start.AppDriver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The cassette deep link, and the links of the cassettes it opens: a modal layout, a web page, an app-scheme link. */
@RunWith(RobolectricTestRunner::class)
class CassetteLinksTest {
    /** A new user's main screen, then the cassette deep link of layout 2 at its second group (not a bottom tab: modal). */
    private fun layout2Group22(): Activity {
        // The main screen comes first, so a user exists before the deep link is handled.
        AppDriver.toMain()
        return AppDriver.launch(AppDriver.viewIntent("mammut://cassette?layout_id=2&group_id=22"))
    }

    /** Taps the caption label showing [label] on [page]; the intent the app started. */
    private fun tapLink(page: Activity, label: String) = clickText(page.window.decorView, label).let {
        // The click's result is not used; the intent is taken from the application's queue of
        // started activities, and reading it removes it from that queue.
        shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity!!
    }

    @Test
    fun deepLinkOpensLayoutAtGroup() {
        val page = layout2Group22()
        assertTrue(page is CassetteActivity)
        // Group 22 is the second group of layout 2, so the pager stands at index 1.
        assertEquals(1, page.findViewById<ViewPager2>(page.resources.getIdentifier("viewPager", "id", page.packageName))!!.currentItem)
        assertTrue(AppDriver.visibleTexts(page).contains("暮らしの道具をもっと見る"))
    }

    @Test
    fun groupImageThatFailsLeavesItsTitleReadableInTheStrip() {
        val layouts = AppDriver.server().state.obj("cassette_layouts")
        val image = "http://127.0.0.1:18080/images/group-fashion.png"
        val missing = "http://127.0.0.1:18080/missing/group-fashion.png"
        // Pointing the group image at a path under "missing" makes its load fail, so the strip
        // must still show the group title as readable text.
        CassetteSteps.swapText(layouts, image, missing)
        try {
            val page = layout2Group22()
            assertTrue(AppDriver.visibleTexts(page).contains("ファッション"))
            assertEquals(emptyList<String>(), AppDriver.unreadableTexts(page))
        } finally {
            // Puts the served image URL back for the tests that follow.
            CassetteSteps.swapText(layouts, missing, image)
        }
    }

    @Test
    fun webLayoutShowsItsPageInWebView() {
        AppDriver.toMain()
        // Layout 4 is a web layout, so the screen holds a web view that loads its page.
        val page = AppDriver.launch(AppDriver.viewIntent("mammut://cassette?layout_id=4"))
        val web = page.findViewById<WebView>(page.resources.getIdentifier("webView", "id", page.packageName))!!
        assertEquals("https://example.com/store", shadowOf(web).lastLoadedUrl)
    }

    @Test
    fun modalLayoutLinkOpensCassetteActivity() {
        val page = layout2Group22()
        clickText(page.window.decorView, "キャンペーンを開く")
        val modal = AppDriver.follow(page)
        // The link must open a new CassetteActivity, not reuse the one already showing layout 2.
        assertTrue(modal is CassetteActivity && modal !== page)
        assertTrue(CassetteSteps.cassetteTexts(modal).contains("スタンプカードを見る"))
    }

    @Test
    fun webLinkOpensItsUrl() {
        val opened = tapLink(layout2Group22(), "暮らしの道具をもっと見る")
        // A web link is started as a plain VIEW intent carrying its URL.
        assertEquals("android.intent.action.VIEW", opened.action)
        assertEquals("https://example.com/features/home", opened.dataString)
    }

    @Test
    fun appSchemeLinkOpensItsScreen() {
        val opened = tapLink(layout2Group22(), "お知らせを見る")
        assertEquals("mammut://information", opened.dataString)
        // The app-scheme link is launched again as a view intent to check that it reaches the
        // information list.
        assertTrue(AppDriver.launch(AppDriver.viewIntent(opened.dataString!!)) is InformationListActivity)
    }
}
