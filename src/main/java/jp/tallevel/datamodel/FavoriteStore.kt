/*
 * Describes a favorite store, built by Moshi from snake_case JSON keys and passed between Android
 * components as a Parcel. writeToParcel and the Parcel constructor must visit the fields in the
 * same order. The brand list is stored as a count followed by each Brand, which writes itself
 * through its own writeToParcel. The Boolean is stored as an Int.
 */
package jp.tallevel.datamodel

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel

@JsonClass(generateAdapter = true)
data class FavoriteStore(val id: Long,
                         @Json(name = "store_code") val storeCode: String,
                         val name: String,
                         val brands: List<Brand>,
                         val address: String,
                         val status: String,
                         @Json(name = "status_text") val statusText: String,
                         val favorited: Boolean) : DataModel, Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FavoriteStore> {
            override fun createFromParcel(parcel: Parcel) = FavoriteStore(parcel)
            override fun newArray(size: Int): Array<FavoriteStore?> = arrayOfNulls(size)
        }
    }

    constructor(parcel: Parcel) : this(parcel.readLong(),
                                       parcel.readString()!!,
                                       parcel.readString()!!,
                                       mutableListOf<Brand>().apply {
                                           // The count is read first. A stored 2, for example,
                                           // builds two Brands in turn from the bytes that follow,
                                           // and a stored 0 yields an empty list.
                                           repeat((0 until parcel.readInt()).count()) {
                                               add(Brand.CREATOR.createFromParcel(parcel))
                                           }
                                       },
                                       parcel.readString()!!,
                                       parcel.readString()!!,
                                       parcel.readString()!!,
                                       parcel.readInt() != 0)

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeLong(id)
        writeString(storeCode)
        writeString(name)
        writeInt(brands.size)
        brands.forEach {
            it.writeToParcel(parcel, flags)
        }
        writeString(address)
        writeString(status)
        writeString(statusText)
        // True is written as 1 and false as 0, and the reader above treats any nonzero Int as
        // true.
        writeInt(if (favorited) 1 else 0)
    }

    override fun describeContents(): Int = 0
}
