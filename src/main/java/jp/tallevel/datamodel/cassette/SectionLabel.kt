/*
 * Moshi model of a cassette section label built from optional text and image.
 */
package jp.tallevel.datamodel.cassette

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * A section label is either a text or an image; value is whichever of the two is set.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class SectionLabel(
    val text: RichText?,
    val image: Image?
) : CassetteDataModel, Parcelable {
    /**
     * Text wins: when both text and image are set, value is the text; when neither is set, it is
     * null.
     */
    val value: CassetteSectionLabel?
        get() = text ?: image
}
