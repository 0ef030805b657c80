/*
 * Tab configuration for the staff start screens, as Moshi decodes it.
 */
package jp.tallevel.datamodel

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class StaffStartSetting(
    val tabs: List<StaffStartTab>
) : DataModel, Parcelable {

    /**
     * Each tab needs id, name and type. The blank heading, blank message and setting button
     * message may each be null.
     */
    @Parcelize
    @JsonClass(generateAdapter = true)
    data class StaffStartTab(
        val id: Long,
        val name: String,
        val type: TabType,
        @Json(name = "blank_heading") val blankHeading: String?,
        @Json(name = "blank_message") val blankMessage: String?,
        @Json(name = "setting_button_message") val settingButtonMessage: String?
    ) : DataModel, Parcelable

    /**
     * The wire name of each type is its name in lower case.
     */
    enum class TabType {
        @Json(name = "all") ALL,
        @Json(name = "recommend") RECOMMEND,
        @Json(name = "favorite_coordinate") FAVORITE_COORDINATE,
        @Json(name = "favorite_staff") FAVORITE_STAFF,
        @Json(name = "staff") STAFF;

        companion object {
            /** Null for a value that names no type. */
            fun of(value: String): TabType? = values().firstOrNull { it.name.equals(value, ignoreCase = true) }
        }
    }
}
