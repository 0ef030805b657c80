/*
 * Counts a page view for a coordinate detail page by loading a tracking URL in a web view created
 * from the given context. The URL joins the prefix string resource, the coordinate id and the
 * suffix string resource. stop pauses that web view and drops it.
 */
package jp.tallevel.staffstart

import android.content.Context
import android.net.Uri
import jp.tallevel.core.R
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.datamodel.extensions.isHttp
import jp.tallevel.webview.ui.MGReWebView

/**
 * スタイリング詳細ページのPV計測をするオブジェクト
 */
class StaffStartPvTracker(
    private val context: Context,
    private val resourceUtils: ResourceUtils = jp.tallevel.core.toolkit.str.ResourceUtils
) {

    private var webView: MGReWebView? = null

    fun startCoordinatesTracking(coordinatesId: Long) {
        // For example, id 123 gives the prefix, then "123", then the suffix, with no separator
        // added.
        val url = resourceUtils.getString(R.string.staffstart_coordinate_detail_pv_url_prefix) + coordinatesId + resourceUtils.getString(R.string.staffstart_coordinate_detail_pv_url_suffix)
        startTracking(url)
    }

    fun stop() {
        // When no tracking has started, or stop has already run, this does nothing because the
        // field is null.
        webView?.onPause()
        webView = null
    }

    private fun startTracking(url: String) {
        try {
            val uri = Uri.parse(url)
            // A URL that is not http(s), or that fails to parse, is logged as a warning and loads
            // nothing, and the webView field keeps its current value.
            if (!uri.isHttp) {
                throw IllegalArgumentException("pv tracking url must start with 'http(s)://' => $url")
            }
        } catch (ex: Exception) {
            MGReLogger.w(ex)
            return
        }

        webView = MGReWebView(context).also { webView ->
            webView.webViewClient = PvTrackingWebViewClient(url)
            webView.loadUrl(url)
        }
    }
}
