/*
 * Item settings that hold only the top-category setting, which is null when the response has no
 * top_category.
 */
package jp.tallevel.datamodel

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class ItemSetting(
    @Json(name = "top_category") val topCategorySetting: TopCategorySetting?
) : DataModel, Parcelable
