/*
 * Covers a new install: reaching the main screen must create exactly one server account, and the
 * start page's terms text must open the terms page in the app's web view screen. The terms view id
 * is looked up by name at run time.
 */
package jp.tallevel.app.walkthrough

import android.view.View
import jp.tallevel.app.ui.MainActivity
import jp.tallevel.start.AppDriver
import jp.tallevel.webview.ui.MGReWebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** First launch: splash, walkthrough pages, start creates an account on the server and opens the main screen; the start page's terms. */
@RunWith(RobolectricTestRunner::class)
class FirstLaunchTest {
    @Test
    fun startCreatesAccountAndOpensMain() {
        val accounts = AppDriver.server().state.accounts.size
        assertTrue(AppDriver.toMain() is MainActivity)
        // The count is read before the first launch, so exactly one new account shows the start
        // created it.
        assertEquals(accounts + 1, AppDriver.server().state.accounts.size)
    }

    @Test
    fun startPageTermsOpenTheTermsPage() {
        val walkThrough = AppDriver.toStartPage()
        walkThrough.findViewById<View>(walkThrough.resources.getIdentifier("termText", "id", walkThrough.packageName))!!.performClick()
        AppDriver.settle()
        val terms = AppDriver.follow(walkThrough)
        assertTrue(terms is MGReWebViewActivity)
        // The terms address must reach the web view screen as its intent data, unchanged.
        assertEquals("https://www.example.com/terms", terms.intent.dataString)
    }
}
