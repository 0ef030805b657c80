/*
 * Kinds of media; Moshi reads and writes each constant by its lowercase @Json name.
 */
package jp.tallevel.datamodel

import com.squareup.moshi.Json

enum class MediaType {
    @Json(name = "image") IMAGE,
    @Json(name = "video") VIDEO,
    @Json(name = "unknown") UNKNOWN
}
