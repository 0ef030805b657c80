/*
 * Keeps a hidden WebView on the single URL given at construction.
 */
package jp.tallevel.staffstart

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Client of the hidden page-view tracking WebView: the tracking page loads, and navigations it
 * starts to other URLs are dropped so nothing opens outside the app.
 */
class PvTrackingWebViewClient(private val url: String) : WebViewClient() {

    /**
     * Returning true cancels the load. The match is exact string equality, and a null request also
     * cancels.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean =
        request?.url?.toString() != url
}
