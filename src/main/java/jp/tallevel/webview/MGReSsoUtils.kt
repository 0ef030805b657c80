/*
 * Answers whether a URL belongs to one of three domain sets, each checked with
 * MGReWebViewUtil.isSameDomain: the SSO settings saved in SharedPreferences, the tenant domain
 * from a string resource, and the list in a raw JSON resource. Each call reads its source again;
 * nothing is cached here.
 */
package jp.tallevel.webview

import android.content.Context
import com.squareup.moshi.Json
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.data.DataModel
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.datamodel.MoshiHolder
import jp.tallevel.webview.datamodel.MGReSso

/**
 * Which sites open in the app's WebView: SSO sites (the SSO settings given at login), the MGRe
 * tenant's site, and the sites listed in raw/webview_domain_setting.json.
 */
object MGReSsoUtils {

    /**
     * Sites listed in raw/webview_domain_setting.json, e.g. `{"webview_domains": ["shop.example.com"]}`.
     */
    data class WebViewDomainSetting(
        @Json(name = "webview_domains") val webViewDomains: List<String> = emptyList(),
    ) : DataModel

    /** SSO settings stored at login. */
    val ssoSettings: List<MGReSso>
        get() = SharedPreferencesManager.getInstance().ssoSettings.orEmpty()

    /**
     * False when no SSO settings are stored, because orEmpty() then gives an empty list.
     */
    fun isSsoSite(url: String): Boolean =
        ssoSettings.any { MGReWebViewUtil.isSameDomain(url, it.domain) }

    fun isMGReTenantDomain(url: String): Boolean =
        MGReWebViewUtil.isSameDomain(url, ResourceUtils.getString(R.string.mgre_tenant_webview_domain))

    /**
     * Parses the raw resource on every call; when it cannot be read, no URL matches.
     */
    fun isWebViewSite(url: String): Boolean =
        getWebViewDomainSetting(MGReBaseApplication.appContext)?.webViewDomains.orEmpty()
            .any { MGReWebViewUtil.isSameDomain(url, it) }

    /**
     * @return null when the setting cannot be read
     */
    fun getWebViewDomainSetting(context: Context): WebViewDomainSetting? =
        try {
            // use closes the reader even when reading or parsing throws.
            context.resources.openRawResource(R.raw.webview_domain_setting).bufferedReader().use {
                // Moshi's fromJson may return null, which callers treat like an unreadable file.
                MoshiHolder.moshi.adapter(WebViewDomainSetting::class.java).fromJson(it.readText())
            }
        } catch (e: Exception) {
            // A missing resource and malformed JSON end the same way: logged, then null.
            MGReLogger.w(e)
            null
        }
}
