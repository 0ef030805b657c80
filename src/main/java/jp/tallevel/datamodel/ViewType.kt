/*
 * Ways content is shown, each mapped to the JSON string given in its @Json annotation.
 */
package jp.tallevel.datamodel

import com.squareup.moshi.Json

enum class ViewType {
    
    @Json(name = "native")
    NATIVE,
    
    @Json(name = "webview")
    WEBVIEW,
    
    @Json(name = "url_scheme")
    URL_SCHEME,
    
    @Json(name = "none")
    NONE
}
