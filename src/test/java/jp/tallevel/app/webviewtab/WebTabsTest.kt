package jp.tallevel.app.webviewtab

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import jp.tallevel.app.MyApplication
import jp.tallevel.app.R
import jp.tallevel.app.event.AccountStatusChangeEvent
import jp.tallevel.core.TabModule
import jp.tallevel.core.toolkit.rx.RxEventBus
import jp.tallevel.start.AppDriver
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Web tabs of the bottom bar (a tenant whose bottom_tabs list a "webview" or "in_app_browser" tab, here in place of the last tab). */
@RunWith(RobolectricTestRunner::class)
class WebTabsTest {
    private val page = "http://127.0.0.1:18080/web/lookbook"

    private fun selectTab(module: TabModule): Activity {
        val app = ApplicationProvider.getApplicationContext<MyApplication>()
        app.bottomNavigationModules = app.bottomNavigationModules.dropLast(1) + module
        val main = AppDriver.toMain()
        main.findViewById<BottomNavigationView>(R.id.bottomNavigation)!!.selectedItemId = R.id.menu_sample_web1
        AppDriver.settle()
        return main
    }

    private fun webView(view: View): WebView? = view.takeIf { it.isShown } as? WebView
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { webView(group.getChildAt(it)) } }

    @Test
    fun webTabLoadsItsPageAndReloadsWhenLoginStateChanges() {
        val main = selectTab(DemoWebViewModule(page, 0))
        val webView = webView(main.window.decorView)!!
        assertEquals(page, shadowOf(webView).lastLoadedUrl)
        webView.loadUrl("http://127.0.0.1:18080/web/lookbook/item")
        RxEventBus.post(AccountStatusChangeEvent())
        AppDriver.settle()
        assertEquals(page, shadowOf(webView).lastLoadedUrl)
    }

    @Test
    fun customTabTabOpensItsPageOutsideTheApp() {
        selectTab(DemoChromeCustomTabModule(page, 0))
        val started = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals(page, started.dataString)
    }
}
