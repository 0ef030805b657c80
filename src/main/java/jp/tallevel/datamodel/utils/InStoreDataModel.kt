/*
 * Bundles the nearest detected store, the current coordinates and stamp-card check-in details into
 * one value that can be put in a Parcel or read and written as JSON through Moshi.
 */
package jp.tallevel.datamodel.utils

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel
import jp.tallevel.datamodel.DetectedStore
import jp.tallevel.datamodel.StoreLocationWithDistance
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class InStoreDataModel(
    val detectedNearestStore: StoreLocationWithDistance?,
    val currentLocation: Location,
    val stampCardCheckInInfo: DetectedStore.StampCardCheckInInfo?,
) : DataModel, Parcelable {
    /**
     * Both coordinates are non-null doubles with no range check.
     */
    @Parcelize
    @JsonClass(generateAdapter = true)
    data class Location(
        val latitude: Double,
        val longitude: Double,
    ) : DataModel, Parcelable
}
