/*
 * Exposes one postMessage method to page JavaScript and forwards each message, with the WebView it
 * was built for, to the listener; a null listener drops it.
 */
package jp.tallevel.webview.ui.base

import android.webkit.JavascriptInterface
import android.webkit.WebView
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.webview.MGReWebViewListener

class MGReWebviewInterfaceImpl(
        var webViewListener: MGReWebViewListener? = null,
        private val view: WebView?
) : MGReWebviewInterface {

    @JavascriptInterface
    override fun postMessage(message: String) {
        MGReLogger.d("postMessage: $message")
        webViewListener?.postMessage(message, view)
    }
}
