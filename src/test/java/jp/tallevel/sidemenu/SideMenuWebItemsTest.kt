/*
 * Each test puts one web item at the head of the server's side menu, opens a new user's main
 * screen through AppDriver, taps that item by its label, and checks where the tap leads. The
 * item's type string picks the route. The webview, sso_webview and tenant_webview types end in an
 * MGReWebViewActivity, whose WebView is found by walking the decor view and read through its
 * Robolectric shadow. A deeplink to an app scheme opens that screen. The in_app_browser type, a
 * deeplink with a web address and an sns type only leave an intent, which is popped from the
 * application's started-activity queue.
 */
package jp.tallevel.sidemenu

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebView
import androidx.browser.customtabs.CustomTabsIntent
import androidx.test.core.app.ApplicationProvider
import jp.tallevel.app.R
import jp.tallevel.app.account.AccountSteps
import jp.tallevel.start.AppDriver
import jp.tallevel.version.VersionActivity
import jp.tallevel.webview.ui.MGReWebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Side menu web items (one added to the server's side menu for each test). */
@RunWith(RobolectricTestRunner::class)
class SideMenuWebItemsTest {
    /**
     * The same text is the label of the inserted item and the text searched for when tapping it.
     */
    private val label = "ウェブ項目"

    /**
     * A new user's main screen, [before] it (a log in) if given, with an item of [type] opening [url] at the top
     * of the server's side menu (restored after), and the item tapped; the main screen.
     */
    private fun tap(type: String, url: String, before: (Activity) -> Activity = { it }): Activity {
        // The configuration is held as nested maps and lists. Because the sections list is mutated
        // in place, the next menu load sees the inserted section.
        @Suppress("UNCHECKED_CAST")
        val sections = (AppDriver.server().state.obj("app_configurations")["side_menu"] as Map<String, Any?>)["sections"] as MutableList<Any?>
        // The code field is given the type string as well.
        val section = mapOf("headline" to "ウェブ", "items" to listOf(mapOf("label" to label, "item_type" to type, "code" to type, "url" to url)))
        // Index 0 makes the new section the first one in the menu.
        sections.add(0, section)
        try {
            // The main screen is opened first and then [before] runs. Whatever activity [before]
            // returns is the one whose menu is tapped.
            val main = before(AppDriver.toMain())
            AccountSteps.sideMenuLabels(main)
            AccountSteps.tapText(main.requireViewById(R.id.sideMenuList), label)
            // The return runs before the finally block, so the menu is restored only after the tap
            // has happened.
            return main
        } finally {
            // The finally block removes this same section even when a step throws, so later tests
            // get the menu unchanged.
            sections.remove(section)
        }
    }

    /**
     * This is a depth-first search that returns the first WebView in the tree, or null when the
     * tree holds none.
     */
    private fun webView(view: View): WebView? = view as? WebView
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { webView(group.getChildAt(it)) } }

    /**
     * Each call takes the oldest intent from Robolectric's record of started activities, so a
     * second call returns the next intent, not the same one.
     */
    private fun nextStarted(): Intent = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity

    @Test
    fun webViewItemOpensItsPageInTheAppsBrowser() {
        // AppDriver.follow moves to the activity that the tap started.
        val page = AppDriver.follow(tap("webview", "http://127.0.0.1:18080/web/official"))
        assertTrue(page is MGReWebViewActivity)
        // The URL is loaded exactly as the menu gave it, with no query or header added.
        assertEquals("http://127.0.0.1:18080/web/official", shadowOf(webView(page.window.decorView)!!).lastLoadedUrl)
    }

    @Test
    fun ssoItemOpensTheSsoSiteWithTheMembersSsoSettings() {
        // The member logs in before the tap, so the SSO settings given at login are in place when
        // the item opens.
        val page = AppDriver.follow(tap("sso_webview", "https://members.mammut.example/mypage") { AccountSteps.logIn(it, AccountSteps.member()) })
        assertTrue(page is MGReWebViewActivity)
        val webView = shadowOf(webView(page.window.decorView)!!)
        // The SSO site the server gave at login (the seed's members.mammut.example): its query parameter, header, cookie.
        assertEquals("https://members.mammut.example/mypage?app=mammut", webView.lastLoadedUrl)
        // The SSO key travels as an extra request header, not in the URL.
        assertEquals("stub-sso-key", webView.lastAdditionalHttpHeaders["X-Sso-Key"])
        assertTrue(CookieManager.getInstance().getCookie(webView.lastLoadedUrl).contains("sso_session=stub-sso-session"))
    }

    @Test
    fun tenantItemHandsTheTenantPageTheAccountsAuthorization() {
        val page = AppDriver.follow(tap("tenant_webview", "https://webapp.example/account/edit"))
        val headers = shadowOf(webView(page.window.decorView)!!).lastAdditionalHttpHeaders
        // The header carries "Bearer <token>". removePrefix leaves the value whole if the prefix
        // is absent, and the membership check below would then fail.
        val token = headers["X-Authorization"]!!.removePrefix("Bearer ")
        // The new user's account is the last one in the server state, and the token must be one
        // the server issued to it.
        assertTrue(token in AppDriver.server().state.accounts.last().tokens)
    }

    @Test
    fun inAppBrowserItemOpensItsPageInCustomTab() {
        tap("in_app_browser", "https://www.mammut.example/lookbook")
        val started = nextStarted()
        // The session extra is what sets a Custom Tabs intent apart from the plain ACTION_VIEW
        // intents that the tests below check.
        assertTrue(started.hasExtra(CustomTabsIntent.EXTRA_SESSION))
        assertEquals("https://www.mammut.example/lookbook", started.dataString)
    }

    @Test
    fun deepLinkItemOpensThatScreen() {
        // A link with the app's own scheme is resolved inside the app to the version screen.
        assertTrue(AppDriver.follow(tap("deeplink", "mammut://version")) is VersionActivity)
    }

    @Test
    fun deepLinkItemWithWebAddressOpensItOutsideTheApp() {
        tap("deeplink", "https://www.mammut.example/news")
        val started = nextStarted()
        // A web address given as a deeplink leaves the app as an ACTION_VIEW intent and does not
        // open the in-app browser.
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals("https://www.mammut.example/news", started.dataString)
    }

    @Test
    fun snsItemOpensItsPageOutsideTheApp() {
        // An sns item type ends in the same kind of ACTION_VIEW intent as an external link.
        tap("instagram", "https://instagram.com/mammut")
        val started = nextStarted()
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals("https://instagram.com/mammut", started.dataString)
    }
}
