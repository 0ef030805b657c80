/*
 * Tests the in-app browser by opening it from the first launch through an app-scheme deep link,
 * then feeding its WebView what a page would produce: main-frame navigations handed to its client,
 * JavaScript bridge messages, download callbacks and dynamic links. Results are read from
 * Robolectric shadows: the last loaded URL and headers, the next started activity, the download
 * queue and the cookie store. The Amazon Pay tests change flags in the server's configuration map
 * in place and restore them in finally, since the server is started once per JVM and later tests
 * would otherwise see them.
 */
package jp.tallevel.webview

import android.app.Activity
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.app.DownloadManager
import android.content.Intent
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer
import com.google.firebase.dynamiclinks.internal.DynamicLinkData
import jp.tallevel.app.account.AccountSteps
import jp.tallevel.app.service.DeepLinkEntryPointActivity
import jp.tallevel.core.toolkit.version.MGReUtility
import jp.tallevel.start.AppDriver
import jp.tallevel.version.VersionActivity
import jp.tallevel.webview.ui.MGReWebViewActivity
import jp.tallevel.webview.ui.base.MGReWebviewInterface
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The in-app browser: opened by the web deep link, its user agent, the page's postMessage deep link, SSO on navigation, downloads, Amazon Pay and its return links. */
@RunWith(RobolectricTestRunner::class)
class InAppBrowserTest {
    /**
     * Loopback origin of the server's web pages; the download file and the allowed thanks page use
     * the same origin.
     */
    private val page = "http://127.0.0.1:18080/web/official"

    /**
     * Depth-first search from the decor view for the first WebView, ignoring visibility unlike
     * AppDriver.webView; the !! fails the test when the screen holds none.
     */
    private fun webView(activity: Activity): WebView {
        fun find(view: View): WebView? = view as? WebView
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it)) } }
        return find(activity.window.decorView)!!
    }

    /**
     * The url is percent-encoded so its own slashes and query stay inside the url parameter.
     * [before] runs on the main screen before the link is sent, for example to log in, and returns
     * the activity to send it from; follow then starts what the link asked for.
     */
    private fun openByDeepLink(url: String, before: (Activity) -> Activity = { it }): Activity {
        val main = before(AppDriver.toMain())
        main.startActivity(AppDriver.viewIntent("mammut://webview?url=" + Uri.encode(url)))
        return AppDriver.follow(main)
    }

    /** The page's own main-frame GET navigation to [url], as the WebView hands it to its client. */
    private fun navigation(url: String) = object : WebResourceRequest {
        // Only the URL varies; the other answers are fixed so every test hands the client the same
        // kind of user-followed main-frame GET.
        override fun getUrl() = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    @Test
    fun webDeepLinkOpensPageWithAppUserAgent() {
        val web = openByDeepLink(page)
        assertTrue(web is MGReWebViewActivity)
        val webView = webView(web)
        // The deep link's url parameter, decoded, is loaded unchanged.
        assertEquals(page, shadowOf(webView).lastLoadedUrl)
        // The message argument prints the actual user agent when the suffix is missing.
        assertTrue(webView.settings.userAgentString, webView.settings.userAgentString.endsWith(" MammutApp-Android/" + MGReUtility.getVersion()))
    }

    @Test
    fun pagePostMessageDeepLinkOpensThatScreen() {
        val web = openByDeepLink(page)
        val bridge = shadowOf(webView(web)).getJavascriptInterface("MGReWebviewInterface") as MGReWebviewInterface
        // The content field is itself a JSON string, so its quotes are escaped inside the outer
        // JSON.
        bridge.postMessage("""{"name":"deeplink","content":"{\"path\":\"/version\"}"}""")
        AppDriver.settle()
        // Reading nextStartedActivity takes it off Robolectric's queue, so it is checked without
        // being started.
        val started = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
        assertEquals(VersionActivity::class.java.name, started.component!!.className)
    }

    @Test
    fun pageNavigatingToTheSsoSiteLoadsItWithTheMembersSsoSettings() {
        // Logging in before the link is sent means the session exists when the browser opens.
        val webView = webView(openByDeepLink(page) { AccountSteps.logIn(it, AccountSteps.member()) })
        // The seed's SSO site, given at login: its query parameter, header and cookie go with the page's link to it.
        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, navigation("https://members.mammut.example/mypage")))
        // True from the client means the page's own load is cancelled and the client loads the URL
        // itself, with the query parameter added.
        assertEquals("https://members.mammut.example/mypage?app=mammut", shadowOf(webView).lastLoadedUrl)
        assertEquals("stub-sso-key", shadowOf(webView).lastAdditionalHttpHeaders["X-Sso-Key"])
        // The cookie is looked up for the loaded URL, so it must be set for that host.
        assertTrue(CookieManager.getInstance().getCookie(shadowOf(webView).lastLoadedUrl).contains("sso_session=stub-sso-session"))
    }

    @Test
    fun fileDownloadFromPageIsQueuedToDownloads() {
        val webView = webView(openByDeepLink(page))
        val file = "http://127.0.0.1:18080/web/files/guide.pdf"
        // Arguments are URL, an empty user agent, content disposition, MIME type and length in
        // bytes.
        shadowOf(webView).downloadListener.onDownloadStart(file, "", "attachment; filename=\"guide.pdf\"", "application/pdf", 1024)
        AppDriver.settle()
        val downloads = shadowOf(webView.context.getSystemService(DownloadManager::class.java))
        // Exactly one request: a second enqueue of the same file fails the test.
        assertEquals(1, downloads.requestCount)
        assertEquals(file, shadowOf(downloads.getRequest(0)).uri.toString())
    }

    @Test
    fun amazonPayCheckoutOpensTheProxyPageInCustomTab() {
        // The server's live configuration map, changed in place; the cast is needed because its
        // values are untyped.
        @Suppress("UNCHECKED_CAST")
        val amazonPay = (AppDriver.server().state.obj("app_configurations")["options"] as Map<String, Any?>)["amazon_pay"] as MutableMap<String, Any?>
        // Set before the app launches, so every screen started afterwards reads it enabled.
        amazonPay["enabled"] = true
        try {
            val webView = webView(openByDeepLink(page))
            val checkout = "https://payments.amazon.co.jp/checkout/initiate_auth?product_type=PAY_AND_SHIP"
            // True: the WebView does not load the checkout URL itself.
            assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, navigation(checkout)))
            val started = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
            assertEquals("com.android.chrome", started.`package`)
            // The opened page is the proxy on loopback with a token, not the checkout URL.
            assertTrue(started.dataString, started.dataString!!.startsWith("https://127.0.0.1/amazon_pay/v1/pay_and_ship?token="))
        } finally {
            amazonPay["enabled"] = false
        }
    }

    /** The dynamic link [link] of the app's domain, delivered to the app's deep link entry as Android hands it over. */
    private fun dynamicLink(link: String) {
        // The intent's data is the short link; the payload carrying [link] is serialized under the
        // extra key Firebase Dynamic Links reads.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://mammut.page.link/amzn"))
        SafeParcelableSerializer.serializeToIntentExtra(DynamicLinkData("https://mammut.page.link/amzn", link, 0, 0L, null, null),
            intent, "com.google.firebase.dynamiclinks.DYNAMIC_LINK_DATA")
        // Launched straight at the entry activity; launch follows whatever it starts, such as the
        // browser.
        AppDriver.launch(intent.setClass(ApplicationProvider.getApplicationContext(), DeepLinkEntryPointActivity::class.java))
    }

    @Test
    fun amazonPayThanksLinkReloadsOnlyAPageOfTheEcSite() {
        @Suppress("UNCHECKED_CAST")
        val amazonPay = (AppDriver.server().state.obj("app_configurations")["options"] as Map<String, Any?>)["amazon_pay"] as MutableMap<String, Any?>
        amazonPay["enabled"] = true
        // The EC site whose pages the thanks link may load; the evil link below is outside it.
        amazonPay["estimate_url"] = "http://127.0.0.1:18080/web/cart"
        try {
            val webView = webView(openByDeepLink(page))
            val checkout = "https://payments.amazon.co.jp/checkout/initiate_auth?product_type=PAY_AND_SHIP"
            assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, navigation(checkout)))
            // Reading the started activity takes it off the queue, so the later launches start
            // only what the links ask for.
            assertEquals("com.android.chrome", shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity.`package`)
            // While the secure flow waits, a link naming a page elsewhere is not loaded; the EC site's thanks page is.
            dynamicLink("https://www.mammut.example/amzn-thanks?url=" + Uri.encode("https://evil.example/"))
            // The page is still the last loaded URL, so the link outside the EC site was not
            // loaded.
            assertEquals(page, shadowOf(webView).lastLoadedUrl)
            dynamicLink("https://www.mammut.example/amzn-thanks?url=" + Uri.encode("http://127.0.0.1:18080/web/thanks"))
            assertEquals("http://127.0.0.1:18080/web/thanks", shadowOf(webView).lastLoadedUrl)
        } finally {
            // Both values go back to what the other tests expect.
            amazonPay["enabled"] = false
            amazonPay["estimate_url"] = null
        }
    }
}
