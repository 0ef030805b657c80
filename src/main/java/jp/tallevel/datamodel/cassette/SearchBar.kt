/*
 * Search bar cassette: an optional target URL, required placeholder text, and an optional code
 * reader with its type, link and texts.
 */
package jp.tallevel.datamodel.cassette

import android.net.Uri
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class SearchBar(
    val url: Uri?,
    @Json(name = "placeholder_text") val placeholderText: String,
    val reader: Reader?
) : CassetteDataModel, Parcelable {

    @Parcelize
    @JsonClass(generateAdapter = true)
    data class Reader(
        val type: ReaderType,
        val url: Uri?,
        val title: String?,
        val description: String?
    ) : DataModel, Parcelable

    enum class ReaderType {
        @Json(name = "barcode") BARCODE,
        @Json(name = "qr") QR,
        @Json(name = "auto") AUTO,
        UNKNOWN
    }
}
