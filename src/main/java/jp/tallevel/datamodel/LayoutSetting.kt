/*
 * Holds a required layout type and an optional thumbnail ratio read from "thumbnail_ratio". It is
 * mapped to JSON and can be passed as a Parcelable.
 */
package jp.tallevel.datamodel

import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import jp.tallevel.core.data.DataModel

import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class LayoutSetting(
  val type: Type,
  @Json(name = "thumbnail_ratio")
  val thumbnailRatio: ThumbnailRatio?
) : DataModel, Parcelable {
  enum class Type {
    @Json(name = "one_column")
    ONE_COLUMN,

    @Json(name = "two_column")
    TWO_COLUMN,

    @Json(name = "grid")
    GRID,

    @Json(name = "picture_card")
    PICTURE_CARD
  }
}
