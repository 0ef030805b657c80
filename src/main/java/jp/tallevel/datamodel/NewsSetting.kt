/*
 * Reads the bottom_items array into BottomItemSetting entries and derives a list of content tabs
 * from each entry, using the entry's index as its section number.
 */
package jp.tallevel.datamodel

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import jp.tallevel.contents.ContentListTabInterface
import jp.tallevel.core.data.DataModel
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class NewsSetting(
    @Json(name = "bottom_items") val bottomItems: List<BottomItemSetting>
): DataModel, Parcelable {
    /**
     * This is recomputed on every access; for example, the third bottom item becomes
     * item.toList(2).
     */
    val contentSettings: List<List<ContentListTabInterface>>
        get() = bottomItems.mapIndexed { section, item ->
            item.toList(section)
        }.toList()
}
