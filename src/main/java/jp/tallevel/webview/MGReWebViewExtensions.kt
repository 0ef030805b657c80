/*
 * WebView extension that opens a URL with the SSO settings of its domain applied.
 */
package jp.tallevel.webview

import android.net.Uri
import android.webkit.WebView
import jp.tallevel.webview.datamodel.MGReSso

/**
 * Loads [url] with the query parameters, headers and cookies of the SSO settings whose domain the
 * URL belongs to; a URL of no SSO domain is loaded as it is.
 */
fun WebView.loadUrlWithSso(url: String, ssoList: List<MGReSso>) {
    // Several settings can match one URL, and all of them are applied.
    val matched = ssoList.filter { MGReWebViewUtil.isSameDomain(url, it.domain) }
    if (matched.isEmpty()) {
        loadUrl(url)
        return
    }
    val builder = Uri.parse(url).buildUpon()
    // The query parameters of every match are appended after those already in the URL, duplicates
    // included.
    matched.forEach { sso -> sso.queryParameters.forEach { (key, value) -> builder.appendQueryParameter(key, value) } }
    val ssoUrl = builder.build().toString()
    // Cookies are set for the final URL, added parameters included, before loading, so the first
    // request already carries them.
    MGReWebViewUtil.injectCookies(ssoUrl, this, matched.flatMap { it.cookies })
    // Headers are merged in list order, so the later setting wins for a shared name: X: a then X:
    // b sends X: b.
    loadUrl(ssoUrl, matched.fold(emptyMap<String, String>()) { headers, sso -> headers + sso.headers })
}
