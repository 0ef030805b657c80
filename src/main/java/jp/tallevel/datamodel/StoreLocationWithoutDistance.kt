/*
 * Holds one store's code, name, brands, prefecture, address and coordinates. Moshi reads it from
 * JSON, taking the store code and prefecture code from snake_case keys, and Android can pass it
 * inside a Parcel.
 */
package jp.tallevel.datamodel

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class StoreLocationWithoutDistance(
    override val id: Long,
    @Json(name = "store_code") override val storeCode: String,
    override val name: String,
    override val brands: List<Brand>,
    @Json(name = "prefecture_code") override val prefectureCode: Int,
    override val prefecture: String,
    override val city: String,
    override val address: String,

    override val lat: Double,
    override val lng: Double
) : StoreLocation, DataModel, Parcelable
