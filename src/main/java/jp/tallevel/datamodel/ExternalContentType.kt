/*
 * Lists the kinds of external content. Each constant's @Json name is the lowercase string that the
 * JSON type field carries.
 */
package jp.tallevel.datamodel

import com.squareup.moshi.Json

enum class ExternalContentType {

    @Json(name = "facebook")
    FACEBOOK,

    @Json(name = "twitter")
    TWITTER,

    @Json(name = "blog")
    BLOG,

    @Json(name = "youtube")
    YOUTUBE,

    @Json(name = "instagram")
    INSTAFRAM,

    @Json(name = "unknown")
    UNKNOWN
}
