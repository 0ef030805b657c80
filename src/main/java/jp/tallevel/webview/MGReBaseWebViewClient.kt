/*
 * Decides where each WebView navigation goes and forwards page events to the listeners. Navigation
 * is checked in a fixed order. URLs of the app's WebView scheme are always consumed. Then
 * listeners may take the URL, non-HTTP URLs leave the WebView, and main-frame GETs to SSO domains
 * are loaded again with their SSO data. ssoList is a function evaluated on each navigation, so a
 * change to the SSO settings applies to later loads.
 */
package jp.tallevel.webview

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.webkit.HttpAuthHandler
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import jp.tallevel.core.toolkit.UrlSchemeUtil
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.net.URLUtils
import jp.tallevel.webview.datamodel.MGReSso

/**
 * WebViewClient that hands each page event to the MGReWebViewListeners, in list order.
 *
 * @param ssoList SSO settings used when a page navigates to an SSO domain; null when SSO is off
 */
open class MGReBaseWebViewClient(
    private val listeners: List<MGReWebViewListener>,
    private val ssoList: () -> List<MGReSso>?,
) : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val url = request.url.toString()
        if (UrlSchemeUtil.isMGReWebviewScheme(url)) {
            // any() stops at the first listener that returns true. The URL is consumed even if no
            // listener handles it, so the WebView never tries to load the scheme itself.
            listeners.any { it.onHookWebViewScheme(view, url) }
            return true
        }
        // A listener returning true takes over the navigation and skips every check below.
        if (listeners.any { it.onOverrideUriLoading(view, url) }) return true
        // Only URLs accepted by URLUtils.isHttp stay in the WebView.
        if (!URLUtils.isHttp(request.url)) {
            // App deep links, tel:, mailto: and the like go to the app or the system.
            openOutside(view, request.url)
            return true
        }
        // A page's own navigation carries no SSO headers, so a main-frame GET to an SSO domain is
        // loaded again with them.
        val ssoList = ssoList() ?: return false
        // Sub-frame loads and non-GET requests such as form POSTs are left alone. loadUrl would
        // load them in the main frame as a GET, losing the frame or the request body.
        if (request.isForMainFrame && request.method == "GET" &&
            ssoList.any { MGReWebViewUtil.isSameDomain(url, it.domain) }
        ) {
            // Returning true cancels the original load. loadUrlWithSso then starts a new load with
            // the SSO query parameters, headers and cookies.
            view.loadUrlWithSso(url, ssoList)
            return true
        }
        return false
    }

    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        // Every listener gets the event; unlike the Boolean hooks, no listener can stop the
        // others.
        listeners.forEach { it.onPageStarted(view, url) }
    }

    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        listeners.forEach { it.onPageFinished(view, url) }
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        super.onReceivedError(view, request, error)
        // Only main-frame errors reach the listeners; failures of images, scripts or sub-frames
        // stop here.
        if (request.isForMainFrame) {
            listeners.forEach { it.onReceivedError(view, request.url.toString(), error) }
        }
    }

    override fun onReceivedHttpAuthRequest(view: WebView, handler: HttpAuthHandler, host: String, realm: String) {
        // A listener is asked first, then the basic-auth entries pooled from all listeners. Only
        // after that does the platform default run, which cancels the request.
        if (listeners.any { it.onReceivedHttpAuthRequest(view, handler, host, realm) }) return
        if (MGReWebViewUtil.handleBasicAuth(view, handler, host, realm, listeners.flatMap { it.basicAuthList })) return
        super.onReceivedHttpAuthRequest(view, handler, host, realm)
    }

    override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
        // Unless a listener handles the error, the platform default runs, which cancels the load.
        if (listeners.any { it.onReceivedSslError(view, handler, error) }) return
        super.onReceivedSslError(view, handler, error)
    }

    /**
     * When no app can open the URI, the failure is only logged and the WebView stays on its
     * current page.
     */
    private fun openOutside(view: WebView, uri: Uri) {
        try {
            view.context.startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (e: ActivityNotFoundException) {
            MGReLogger.w(e)
        }
    }
}
