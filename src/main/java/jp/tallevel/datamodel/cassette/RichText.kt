/*
 * Styled text for cassettes. The text is required, while alignment, colour string, font and shadow
 * default to null. As a CassetteSectionLabel it can be the value of a SectionLabel.
 */
package jp.tallevel.datamodel.cassette

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class RichText(
    val text: String,
    val align: Align? = null,
    val color: String? = null,
    val font: Font? = null,
    val shadow: Shadow? = null
) : DataModel, Parcelable, CassetteSectionLabel {

    enum class Align { LEFT, CENTER, RIGHT }

    @Parcelize
    @JsonClass(generateAdapter = true)
    data class Font(val size: Int, val weight: Weight) : DataModel, Parcelable {
        enum class Weight {
            @Json(name = "normal") NORMAL,
            @Json(name = "bold") BOLD,
            UNKNOWN
        }
    }

    /**
     * enabled is null when the shadow object has no enabled key.
     */
    @Parcelize
    @JsonClass(generateAdapter = true)
    data class Shadow(val enabled: Boolean? = null) : DataModel, Parcelable
}
