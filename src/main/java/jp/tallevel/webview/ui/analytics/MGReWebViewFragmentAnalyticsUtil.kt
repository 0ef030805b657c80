/*
 * Sends one web-view page-view event per main-frame navigation, whether the load is first seen in
 * onShouldOverrideUrlLoading or only in onPageStarted. oldUrl carries the URL from the first
 * callback to the second so the second can skip a duplicate, and onPageStarted always clears it.
 */
package jp.tallevel.webview.ui.analytics

import android.graphics.Bitmap
import android.webkit.WebResourceRequest
import android.webkit.WebView

import jp.tallevel.core.manager.ga.EngagementAnalyticsUtil

/**
 * WebView実装時のアナリティクス関連の処理を集約したUtilクラス
 */
class MGReWebViewFragmentAnalyticsUtil @JvmOverloads constructor(
    private val engagementAnalyticsUtil: EngagementAnalyticsUtil = EngagementAnalyticsUtil
) {
    private var oldUrl: String? = null

    fun onShouldOverrideUrlLoading(view: WebView, request: WebResourceRequest) {
        // Subframe requests send nothing and leave oldUrl untouched.
        if (!request.isForMainFrame) {
            return
        }
        val url: String? = request.url.toString()
        oldUrl = url
        if (url != null) {
            engagementAnalyticsUtil.sendWebViewPageViewEvent(url)
        }
    }

    fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        // The page view was already sent from onShouldOverrideUrlLoading for the same URL
        if (!oldUrl.equals(url)) {
            oldUrl = null
            if (url != null) {
                engagementAnalyticsUtil.sendWebViewPageViewEvent(url)
            }
        } else {
            // Cleared even on a match, so a later load of the same URL that skips
            // onShouldOverrideUrlLoading is still counted.
            oldUrl = null
        }
    }
}
