/*
 * A store record with a distance that Moshi can read from JSON and that Android can pass between
 * components as a Parcelable. writeToParcel writes the fields in a fixed order, and
 * Creator.createFromParcel reads them back in exactly that order, so the two must always change
 * together. The JSON keys store_code and prefecture_code map to camelCase properties.
 */
package jp.tallevel.datamodel

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel

@JsonClass(generateAdapter = true)
data class StoreLocationWithDistance(
    override val id: Long,
    @Json(name = "store_code")
    override val storeCode: String,
    override val name: String,
    override val brands: List<Brand>,
    @Json(name = "prefecture_code")
    override val prefectureCode: Int,
    override val prefecture: String,
    override val city: String,
    override val address: String,
    override val lat: Double,
    override val lng: Double,
    val distance: Int,
) : StoreLocation, DataModel, Parcelable {

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<StoreLocationWithDistance> = Creator()
    }

    class Creator : Parcelable.Creator<StoreLocationWithDistance> {
        /**
         * Each read must match the type and position of the same write in writeToParcel. The !!
         * makes a read of a null string throw.
         */
        override fun createFromParcel(source: Parcel) =
            StoreLocationWithDistance(
                source.readLong(),
                source.readString()!!,
                source.readString()!!,
                // Brands are stored as a count followed by each brand's parcel data
                List(source.readInt()) { Brand.CREATOR.createFromParcel(source) },
                source.readInt(),
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readDouble(),
                source.readDouble(),
                source.readInt()
            )

        override fun newArray(size: Int) = arrayOfNulls<StoreLocationWithDistance?>(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeLong(id)
        writeString(storeCode)
        writeString(name)
        // The count is written first so that createFromParcel knows how many Brand entries to read
        // back.
        writeInt(brands.size)
        for (brand in brands) {
            // Each brand writes its own fields inline into the same parcel, straight after the
            // count.
            brand.writeToParcel(this, flags)
        }
        writeInt(prefectureCode)
        writeString(prefecture)
        writeString(city)
        writeString(address)
        writeDouble(lat)
        writeDouble(lng)
        writeInt(distance)
    }
}
