/*
 * Runs the bottom bar with the `bottom_tabs_tab_only` setting and selects its web tabs. The in-app
 * web tab must load its page and reload it after an account status change. The other tab must
 * start a view intent for its page instead of showing it inside the app. `selectTab` sets the tab
 * layout before reaching the main screen, because the main screen builds its bar from that
 * setting.
 */
package jp.tallevel.app.webviewtab

import android.app.Activity
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import jp.tallevel.app.R
import jp.tallevel.app.event.AccountStatusChangeEvent
import jp.tallevel.core.toolkit.rx.RxEventBus
import jp.tallevel.start.AppDriver
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Web tabs of the bottom bar (the bar setting bottom_tabs_tab_only, which lists a "webview" and an "in_app_browser" tab). */
@RunWith(RobolectricTestRunner::class)
class WebTabsTest {
    private val page = "https://www.example.com/lookbook"

    private fun selectTab(menuId: Int): Activity {
        AppDriver.tabs("bottom_tabs_tab_only")
        val main = AppDriver.toMain()
        // Setting `selectedItemId` runs the same selection handling as a tap on that tab.
        main.findViewById<BottomNavigationView>(R.id.bottomNavigation)!!.selectedItemId = menuId
        AppDriver.settle()
        return main
    }

    @Test
    fun webTabLoadsItsPageAndReloadsWhenLoginStateChanges() {
        val main = selectTab(R.id.menu_sample_web1)
        val webView = AppDriver.webView(main.window.decorView)!!
        assertEquals(page, shadowOf(webView).lastLoadedUrl)
        // Navigating elsewhere first means the check below can only pass if the tab reloaded its
        // own page.
        webView.loadUrl("https://www.example.com/lookbook/item")
        // Posting the event on the shared bus is what triggers the reload after a login state
        // change.
        RxEventBus.post(AccountStatusChangeEvent())
        AppDriver.settle()
        assertEquals(page, shadowOf(webView).lastLoadedUrl)
    }

    @Test
    fun customTabTabOpensItsPageOutsideTheApp() {
        selectTab(R.id.menu_sample_web2)
        // The store page must leave the app as an `ACTION_VIEW` intent, read from the
        // application's started activities.
        val started = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals("https://www.example.com/store", started.dataString)
    }
}
