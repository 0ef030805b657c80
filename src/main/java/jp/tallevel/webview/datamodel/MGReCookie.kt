/*
 * Holds one cookie that can be read from JSON with snake_case keys and passed in a Parcel, and
 * renders it as the string that MGReWebViewUtil.injectCookies hands to CookieManager.
 */
package jp.tallevel.webview.datamodel

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
/**
 * WebView側の保有するCookieに指定したデータを設定するためのデータクラス
 */
data class MGReCookie(
    val domain: String? = null,
    val name: String,
    val value: String,
    val path: String? = null,
    val expires: String? = null,
    @Json(name = "max_age")
    val maxAge: Long? = null,
    val secure: Boolean? = null,
    @Json(name = "http_only")
    val httpOnly: Boolean? = null,
    @Json(name = "same_site")
    val sameSite: String? = null,
) : DataModel, Parcelable {
    /**
     * Joins "name=value" and each set attribute with ";" and no spaces; for example, name "sid",
     * value "1", path "/" and secure true give "sid=1;path=/;secure".
     */
    val cookieString: String
        get() {
            val filledListBuilders = mutableListOf<String>()

            filledListBuilders.add("$name=$value")

            // domain and expires are skipped when blank, while path and sameSite are skipped only
            // when empty.
            domain?.let { if(it.isNotBlank()) filledListBuilders.add("domain=$domain") }
            path?.let { if(it.isNotEmpty()) filledListBuilders.add("path=$path") }
            expires?.let { if(it.isNotBlank()) filledListBuilders.add("expires=$expires") }
            // max-age is added for any non-null value, including zero or negatives, while secure
            // and httponly appear only when true.
            maxAge?.let { filledListBuilders.add("max-age=$maxAge") }
            secure?.let { if(it) filledListBuilders.add("secure") }
            httpOnly?.let { if(it) filledListBuilders.add("httponly") }
            sameSite?.let { if(it.isNotEmpty()) filledListBuilders.add("SameSite=$sameSite") }

            return filledListBuilders.joinToString(";")
        }
}
