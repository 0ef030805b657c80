/*
 * Adapts the base WebView listener for pages that open popup windows and close themselves. Most
 * overrides only delegate to the base class; the real behaviour is in window creation,
 * initialisation, custom events and window closing. onWebViewInitialize asks enableUnisize whether
 * the URL qualifies, and a negative answer sets isEnabled to false so that event and close
 * handling later bow out. Qualifying pages get cookies, third-party cookies and JavaScript-opened
 * windows. onCreateNewWindow then either launches an activity for the focused link or stores
 * resultMsg for the next fragment to fill.
 */
package jp.tallevel.webview.ec.unisize

import android.net.Uri
import android.net.http.SslError
import android.os.Message
import android.webkit.CookieManager
import android.webkit.HttpAuthHandler
import android.webkit.JsResult
import android.webkit.PermissionRequest
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebView

import jp.tallevel.app.event.CustomEvent
import jp.tallevel.core.R
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.util.MGReViewUtils
import jp.tallevel.webview.MGReSsoUtils
import jp.tallevel.webview.MGReWebViewListener
import jp.tallevel.webview.MGReWebViewNavigationType
import jp.tallevel.webview.datamodel.MGReSso
import jp.tallevel.webview.datamodel.MGReWebViewBasicAuth

open class MGReUnisizeWebViewListener : MGReWebViewListener {

    /**
     * Starts true. Only onWebViewInitialize sets it to false, and this class never resets it.
     */
    private var isEnabled = true

    override fun getNavigationType(): MGReWebViewNavigationType = super.getNavigationType()

    /**
     * Mutable, so another CookieManager or SSO utility can be assigned; onWebViewInitialize and
     * enableUnisize read these fields.
     */
    var cookieManager: CookieManager = CookieManager.getInstance()

    var mgreSsoUtils = MGReSsoUtils

    companion object {
        /**
         * Read from resources on every access.
         */
        val enableByDefault: Boolean
            get() = ResourceUtils.getBoolean(R.bool.ec_unisize_enable)

        var resourceUtils: ResourceUtils = ResourceUtils
    }

    override fun onHookWebViewScheme(view: WebView?, url: String?): Boolean =
        super.onHookWebViewScheme(view, url)

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
    }

    override fun onPageStarted(view: WebView?, url: String?) {
        super.onPageStarted(view, url)
    }

    override fun getBasicAuthList(): List<MGReWebViewBasicAuth> = super.getBasicAuthList()

    override fun getSsoList(): List<MGReSso> = super.getSsoList()

    override fun onReload(view: WebView?, url: String?): Boolean = super.onReload(view, url)

    override fun onOverrideUriLoading(view: WebView?, url: String?): Boolean =
        super.onOverrideUriLoading(view, url)

    override fun onReceivedError(view: WebView?, url: String?, error: WebResourceError?) {
        super.onReceivedError(view, url, error)
    }

    override fun onWebViewInitializeToDisableSso(view: WebView?, url: String?) =
        super.onWebViewInitializeToDisableSso(view, url)

    override fun onReceivedHttpAuthRequest(
        view: WebView?,
        handler: HttpAuthHandler?,
        host: String?,
        realm: String?
    ): Boolean = super.onReceivedHttpAuthRequest(view, handler, host, realm)

    override fun onPermissionRequest(view: WebView?, permissionRequest: PermissionRequest?): Boolean =
        super.onPermissionRequest(view, permissionRequest)

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?): Boolean =
        super.onReceivedSslError(view, handler, error)

    override fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean =
        super.onJsAlert(view, url, message, result)

    override fun postMessage(message: String?, view: WebView?): Boolean =
        super.postMessage(message, view)

    override fun onCreateNewWindow(
        view: WebView?,
        isDialog: Boolean,
        isUserGesture: Boolean,
        resultMsg: Message?
    ): Boolean {
        view ?: return false
        // requestFocusNodeHref puts the focused link's details into this message's data; with no
        // link, "url" is null.
        val href = view.handler.obtainMessage()
        view.requestFocusNodeHref(href)
        val url = href.data.getString("url")
        // A link opens directly in a new activity, and resultMsg is left unsent.
        if (url != null) {
            view.context.startActivity(
                MGReUnisizeWebViewActivity.createIntent(
                    Uri.parse(url),
                    null,
                    MGReWebViewNavigationType.MENU_NAVIGATION
                )
            )
            return true
        }
        // With no link, resultMsg is stored statically so that the fragment of the activity
        // launched with Uri.EMPTY can supply its WebView as the popup target.
        MGReUnisizeWebViewActivity.resultMsg = resultMsg
        // When the view has no context, nothing is launched and false is returned.
        view.context?.let {
            it.startActivity(
                MGReUnisizeWebViewActivity.createIntent(
                    Uri.EMPTY,
                    null,
                    MGReWebViewNavigationType.MENU_NAVIGATION
                )
            )
        } ?: return false
        return true
    }

    override fun onWebViewInitialize(view: WebView, url: String): Boolean {
        val enableUrl = enableUnisize(url)
        // Disallowed URLs turn the listener off for this instance and return false before any
        // settings change.
        if (!enableUrl) {
            isEnabled = false
            return false
        }

        cookieManager.setAcceptCookie(true)
        // Third-party cookie acceptance is set per WebView, while setAcceptCookie applies
        // app-wide.
        cookieManager.setAcceptThirdPartyCookies(view, true)

        view.settings.apply {
            // Lets JavaScript request new windows, which arrive through onCreateNewWindow instead
            // of replacing the current page.
            setSupportMultipleWindows(true)
            javaScriptCanOpenWindowsAutomatically = true
        }

        // Returns true only for an empty URL, as with a blank popup window; an enabled non-empty
        // URL returns false.
        return url.isEmpty()
    }

    override fun onCustomEventReceived(view: WebView?, event: CustomEvent): Boolean {
        // A disabled listener declines every custom event, including types the base class would
        // otherwise handle.
        if (!isEnabled) return false
        if (event.obj is CloseUnisizePageEvent) {
            // A close event from a destroyed popup activity refreshes this page.
            view?.reload()
            return true
        }
        return super.onCustomEventReceived(view, event)
    }

    override fun onCloseWindow(window: WebView?): Boolean {
        window ?: return false
        if (!isEnabled) return false
        // Finishing the hosting activity triggers its onDestroy, which posts the close event when
        // the header is shown.
        MGReViewUtils.getActivity(window.context)?.finish()
        return true
    }

    /**
     * Open so that subclasses can change which URLs qualify; by default, only URLs that the SSO
     * utility reports as SSO sites qualify.
     */
    open fun enableUnisize(url: String): Boolean {
        return mgreSsoUtils.isSsoSite(url)
    }
}
