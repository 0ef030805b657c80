/*
 * Holds one store's id, code, name, brands, prefecture, city, address and coordinates, plus an
 * optional distance; Moshi maps the snake_case JSON keys through @Json, and Parcelize lets it pass
 * through an Android Parcel.
 */
package jp.tallevel.datamodel

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class StoreLocationWithOptionalDistance(
    override val id: Long,
    @Json(name = "store_code") override val storeCode: String,
    override val name: String,
    override val brands: List<Brand>,
    @Json(name = "prefecture_code") override val prefectureCode: Int,
    override val prefecture: String,
    override val city: String,
    override val address: String,
    override val lat: Double,
    override val lng: Double,
    val distance: Int?
) : StoreLocation, DataModel, Parcelable
