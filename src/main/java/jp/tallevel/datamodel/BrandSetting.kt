/*
 * Holds brand tab settings read from JSON with Moshi and passed between Android components as a
 * Parcelable, holding a list of tabs, a tab display mode and three fixed strings. hasUpdate
 * compares a freshly loaded copy against this one.
 */
package jp.tallevel.datamodel

import android.net.Uri
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel
import kotlinx.parcelize.Parcelize

/**
 * When tab_display_type is missing from the JSON, the generated adapter leaves tabDisplayType at
 * its default of TITLE.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class BrandSetting(
    @Json(name = "tab_display_type")
    val tabDisplayType: TabDisplayType = TabDisplayType.TITLE,
    val tabs: List<BrandTab>,
    @Json(name = "blank_heading")
    val blankHeading: String,
    @Json(name = "blank_message")
    val blankMessage: String,
    @Json(name = "setting_button_message")
    val settingButtonMessage: String
) : DataModel, Parcelable {

    @Parcelize
    @JsonClass(generateAdapter = true)
    data class BrandTab(
        val id: Long,
        val name: String,
        val url: Uri?,
        val image: Uri?
    ) : DataModel, Parcelable

    /**
     * The JSON strings "image" and "title" map to these constants.
     */
    enum class TabDisplayType {
        @Json(name = "image") IMAGE,
        @Json(name = "title") TITLE,
    }

    /**
     * Returns false for null. Otherwise it returns true when the tab count or any of the four
     * scalar fields differs, so tabs whose contents change but whose count stays the same do not
     * count as an update.
     */
    fun hasUpdate(brandSetting: BrandSetting?): Boolean {
        return brandSetting != null
                && (brandSetting.tabs.size != tabs.size
                || brandSetting.blankHeading != blankHeading
                || brandSetting.blankMessage != blankMessage
                || brandSetting.settingButtonMessage != settingButtonMessage
                || brandSetting.tabDisplayType != tabDisplayType)
    }
}
