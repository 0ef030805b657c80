/*
 * Routes a web URI either to the app's WebView activity or to a Custom Tab, and sends an analytics
 * event only for Custom Tab opens. URIs that are not http(s) are refused first. The deep link
 * entry skips the routing and always uses the WebView.
 */
package jp.tallevel.core.toolkit.net

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import jp.tallevel.core.manager.ga.EngagementAnalyticsUtil
import jp.tallevel.core.toolkit.customtabsclient.ChromeCustomTabsHelper
import jp.tallevel.core.toolkit.customtabsclient.launchUri
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.webview.MGReSsoUtils
import jp.tallevel.webview.MGReWebViewNavigationType
import jp.tallevel.webview.ui.MGReWebViewActivity

/**
 * Opens web pages: sites configured for the WebView (or SSO) in the app's WebView, any other
 * http(s) page in a Custom Tab.
 */
object MGReWebHandler {

    /**
     * @return false when the URI is not http(s), so nothing was opened
     */
    @JvmStatic
    @JvmOverloads
    fun openWebSite(
        context: Context,
        uri: Uri,
        navigationType: MGReWebViewNavigationType? = null,
        title: String? = null,
        disableSso: Boolean = false,
    ): Boolean {
        if (!URLUtils.isHttp(uri)) return false
        val url = uri.toString()
        // The WebView is chosen when the URL matches either the WebView site list or an SSO site.
        // The navigation type, title and disableSso options apply only on this branch.
        if (MGReSsoUtils.isWebViewSite(url) || MGReSsoUtils.isSsoSite(url)) {
            startWebView(context, MGReWebViewActivity.createIntent(uri, null, navigationType, title, disableSso))
        } else {
            ChromeCustomTabsHelper.createCustomTabsIntent(context).launchUri(context, uri)
            // Sent after the Custom Tab launch; WebView opens send no event from here.
            EngagementAnalyticsUtil.sendWebOpenEvent(uri)
        }
        return true
    }

    /**
     * A page asked for by the WebView deep link always opens in the app's WebView.
     */
    @JvmStatic
    fun openWebSiteViaDeeplink(activity: Activity, uri: Uri) {
        if (!URLUtils.isHttp(uri)) {
            MGReLogger.w("not a web page: %s", uri.toString())
            return
        }
        startWebView(activity, MGReWebViewActivity.createIntent(uri))
    }

    private fun startWebView(context: Context, intent: Intent) {
        // Starting an activity from a context that is not an Activity needs the new-task flag; an
        // Activity context keeps the WebView in the current task.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
