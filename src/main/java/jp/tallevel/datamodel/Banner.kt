/*
 * A banner entry as Moshi decodes it, with its media kind and how its link is opened.
 */
package jp.tallevel.datamodel

import android.net.Uri
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel
import kotlinx.parcelize.Parcelize

/**
 * id, media and media_type have defaults, so the response may leave them out. image and url may be
 * null, while view_type, width and height are required.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class Banner(
    val id: Int? = null,
    val media: Uri = Uri.EMPTY,
    @Json(name = "media_type") val mediaType: MediaType = MediaType.IMAGE,
    val image: Uri?,
    val url: Uri?,
    @Json(name = "view_type") val viewType: ViewType,
    val width: Int,
    val height: Int
) : DataModel, Parcelable {

    /**
     * Wire names are lower case. There is no UNKNOWN member here, unlike the cassette enums.
     */
    enum class MediaType {
        @Json(name = "image") IMAGE,
        @Json(name = "video") VIDEO
    }

    /**
     * Only "webview" and "url_scheme" map to a type.
     */
    enum class ViewType {
        @Json(name = "webview") WEBVIEW,
        @Json(name = "url_scheme") URL_SCHEME
    }
}
