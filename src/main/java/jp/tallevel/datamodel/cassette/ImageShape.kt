/*
 * Lists the image shapes, giving four of them lowercase JSON names, while UNKNOWN keeps its
 * constant name.
 */
package jp.tallevel.datamodel.cassette

import com.squareup.moshi.Json

enum class ImageShape {
    @Json(name = "square")
    SQUARE,
    @Json(name = "rounded_corner")
    ROUND_CORNER,
    @Json(name = "circle")
    CIRCLE,
    @Json(name = "no_image")
    NO_IMAGE,
    UNKNOWN
}
