/*
 * Checks the brand tab flow from start to end under Robolectric, inside BrandSteps.withBrandPages
 * so the server serves brand pages. The bottom bar setting is applied first, and only then is the
 * main screen built, so that the brand tab exists on it. From the blank brand page the test opens
 * the chooser and picks two brands. It then checks that they become tabs, each backed by a web
 * page whose loading view follows the WebChromeClient progress. Last, a brand deep link opens a
 * screen whose pager rests on the second brand. It is one test because each step starts from the
 * screen the step before left.
 */
package jp.tallevel.brand

import android.view.View
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import jp.tallevel.app.account.AccountSteps
import jp.tallevel.brand.ui.favorite.FavoriteBrandsActivity
import jp.tallevel.core.R
import jp.tallevel.start.AppDriver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Brand pages as a bottom tab (the bar setting bottom_tabs_tab_only, which lists "brand"): the blank
 * page's settings button, a web page per favourite brand once chosen with its loading view, and the brand deep link.
 */
@RunWith(RobolectricTestRunner::class)
class BrandPagesTest {
    @Test
    fun chosenBrandsBecomeTabsWithTheirPagesAndDeepLinkMovesToOne() = BrandSteps.withBrandPages {
        // The tab setting has to be in place before toMain builds the main screen, or the bar
        // would have no brand tab to tap.
        AppDriver.tabs("bottom_tabs_tab_only")
        val main = AppDriver.toMain()
        AccountSteps.tapText(main.requireViewById(jp.tallevel.app.R.id.bottomNavigation), "ブランド")
        assertTrue(AppDriver.visibleTexts(main).contains("お気に入りブランドを選んでください"))

        AccountSteps.tapText(main.window.decorView, "ブランドを選ぶ")
        val brands = AppDriver.follow(main)
        assertTrue(brands is FavoriteBrandsActivity)
        AccountSteps.tapText(brands.window.decorView, "タルベル")
        AccountSteps.tapText(brands.window.decorView, "マムート ホーム")
        // Completing with two brands chosen saves them, and the chooser finishes, as the check on
        // isFinishing shows.
        brands.findViewById<View>(R.id.completeButton)!!.performClick()
        AppDriver.settle()
        assertTrue(brands.isFinishing)
        assertTrue(AppDriver.visibleTexts(main).containsAll(listOf("タルベル", "マムート ホーム")))
        // The brand tabs read on their strip, and the selected one is told apart.
        assertEquals(emptyList<String>(), AppDriver.unreadableTexts(main))
        // The first tab is the selected one, since its page is the one loaded, so its text colour
        // must differ from the second tab's.
        val (selected, other) = listOf("タルベル", "マムート ホーム").map { (AppDriver.findText(main.window.decorView, it) as TextView).currentTextColor }
        assertNotEquals(selected, other)
        val page = AppDriver.webView(main.window.decorView)!!
        // The first chosen brand is selected, so its page is the one the web view loaded.
        assertEquals("https://example.com/brands/tallevel", shadowOf(page).lastLoadedUrl)
        // The loading view shows while the current page loads.
        shadowOf(page).webChromeClient!!.onProgressChanged(page, 40)
        assertTrue(main.findViewById<View>(R.id.loadingView)!!.isShown)
        shadowOf(page).webChromeClient!!.onProgressChanged(page, 100)
        assertFalse(main.findViewById<View>(R.id.loadingView)!!.isShown)

        val linked = AppDriver.launch(AppDriver.viewIntent("mammut://brand?brand_id=2"))
        val pager = linked.findViewById<ViewPager2>(R.id.viewPager)!!
        // Setting the current item again without smooth scrolling makes the pager rest on it, so
        // the check below reads a settled position.
        pager.setCurrentItem(pager.currentItem, false)
        AppDriver.settle()
        // Brand id 2 is the second chosen brand, which is the tab at pager index 1, so its page is
        // the one loaded.
        assertEquals(1, pager.currentItem)
        assertEquals("https://example.com/brands/home", shadowOf(AppDriver.webView(linked.window.decorView)!!).lastLoadedUrl)
    }
}
