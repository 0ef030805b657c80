/*
 * Lists the web display modes a side-menu item can use, each named in JSON by a lowercase key.
 */
package jp.tallevel.sidemenu.domain.model

import com.squareup.moshi.Json

import java.util.Locale

import jp.tallevel.core.toolkit.log.MGReLogger

public enum class SideMenuWebSystemType {
    @Json(name = "webview")
    WEBVIEW,

    @Json(name = "sso_webview")
    SSO_WEBVIEW,

    @Json(name = "tenant_webview")
    TENANT_WEBVIEW,

    @Json(name = "in_app_browser")
    IN_APP_BROWSER,

    @Json(name = "native")
    NATIVE,

    UNKNOWN,
    ;

    companion object {
        /**
         * Matching ignores case, so webview and WebView both give WEBVIEW. A null input yields
         * null, while any other text, even UNKNOWN itself, logs a warning and yields UNKNOWN.
         */
        fun of(value: String?): SideMenuWebSystemType? = when (value?.uppercase(Locale.ROOT)) {
            "WEBVIEW" -> WEBVIEW
            "SSO_WEBVIEW" -> SSO_WEBVIEW
            "TENANT_WEBVIEW" -> TENANT_WEBVIEW
            "IN_APP_BROWSER" -> IN_APP_BROWSER
            "NATIVE" -> NATIVE
            null -> null
            else -> {
                MGReLogger.w("unknown view_type detected: $value")
                UNKNOWN
            }
        }
    }
}
