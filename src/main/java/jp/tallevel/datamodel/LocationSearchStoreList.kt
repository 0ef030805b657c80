/*
 * Holds a list of store locations, each with an optional distance, as a JSON-mapped, parcelable
 * model.
 */
package jp.tallevel.datamodel

import android.os.Parcelable

import com.squareup.moshi.JsonClass

import jp.tallevel.core.data.DataModel

import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class LocationSearchStoreList(
  val stores: List<StoreLocationWithOptionalDistance>
) : DataModel, Parcelable
