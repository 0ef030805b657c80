package jp.tallevel.brand

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomnavigation.BottomNavigationView
import jp.tallevel.app.MyApplication
import jp.tallevel.app.account.AccountSteps
import jp.tallevel.app.bottomtabs.CustomBrandModule
import jp.tallevel.brand.ui.favorite.FavoriteBrandsActivity
import jp.tallevel.core.R
import jp.tallevel.start.AppDriver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Brand pages as a bottom tab (a tenant whose bottom_tabs list "brand", here in place of the last tab): the blank
 * page's settings button, a web page per favourite brand once chosen with its loading view, and the brand deep link.
 */
@RunWith(RobolectricTestRunner::class)
class BrandPagesTest {
    private fun shownWebView(view: View): WebView? = view.takeIf { it.isShown } as? WebView
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { shownWebView(group.getChildAt(it)) } }

    @Test
    fun chosenBrandsBecomeTabsWithTheirPagesAndDeepLinkMovesToOne() = BrandSteps.withBrandPages {
        val app = ApplicationProvider.getApplicationContext<MyApplication>()
        app.bottomNavigationModules = app.bottomNavigationModules.dropLast(1) + CustomBrandModule.get()
        val main = AppDriver.toMain()
        main.findViewById<BottomNavigationView>(jp.tallevel.app.R.id.bottomNavigation)!!.selectedItemId = R.id.menu_brand
        AppDriver.settle()
        assertTrue(AppDriver.visibleTexts(main).contains("お気に入りブランドを選んでください"))

        AccountSteps.tapText(main.window.decorView, "ブランドを選ぶ")
        val brands = AppDriver.follow(main)
        assertTrue(brands is FavoriteBrandsActivity)
        AccountSteps.tapText(brands.window.decorView, "タルベル")
        AccountSteps.tapText(brands.window.decorView, "マムート ホーム")
        brands.findViewById<View>(R.id.completeButton)!!.performClick()
        AppDriver.settle()
        assertTrue(brands.isFinishing)
        assertTrue(AppDriver.visibleTexts(main).containsAll(listOf("タルベル", "マムート ホーム")))
        val page = shownWebView(main.window.decorView)!!
        assertEquals("https://example.com/brands/tallevel", shadowOf(page).lastLoadedUrl)
        // The loading view shows while the current page loads.
        shadowOf(page).webChromeClient!!.onProgressChanged(page, 40)
        assertTrue(main.findViewById<View>(R.id.loadingView)!!.isShown)
        shadowOf(page).webChromeClient!!.onProgressChanged(page, 100)
        assertFalse(main.findViewById<View>(R.id.loadingView)!!.isShown)

        val linked = AppDriver.launch(AppDriver.viewIntent("mammut://brand?brand_id=2"))
        val pager = linked.findViewById<ViewPager2>(R.id.viewPager)!!
        pager.setCurrentItem(pager.currentItem, false)
        AppDriver.settle()
        assertEquals(1, pager.currentItem)
        assertEquals("https://example.com/brands/home", shadowOf(shownWebView(linked.window.decorView)!!).lastLoadedUrl)
    }
}
