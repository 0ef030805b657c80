/*
 * Holds the parsed bottom-tab configuration, whose "bottom_tabs" JSON array becomes a list of
 * per-tab entries that can be passed between Android components.
 */
package jp.tallevel.app.develop.bottoms

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class BottomTabsSetting(
    @Json(name = "bottom_tabs") val tabs: List<BottomTabSetting>,
) : Parcelable,
    DataModel {

    /**
     * Only type and title are required; url, layout_id and icon may be absent or null.
     */
    @Parcelize
    @JsonClass(generateAdapter = true)
    data class BottomTabSetting(
        val type: String,
        val title: String,
        val url: String?,
        @Json(name = "layout_id")
        val layoutId: Long?,
        val icon: String?,
    ) : Parcelable,
        DataModel
}
