/*
 * Width and height pair that travels as JSON through ThumbnailRatioJsonAdapter and across Parcels
 * as two ints.
 */
package jp.tallevel.datamodel

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

import jp.tallevel.core.data.DataModel

@JsonClass(generateAdapter = true)
data class ThumbnailRatio(
    val width: Int,
    val height: Int
) : DataModel, Parcelable {

    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeInt(width)
        writeInt(height)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ThumbnailRatio> = object : Parcelable.Creator<ThumbnailRatio> {
            // Arguments are evaluated left to right, so the first int read becomes width, matching
            // the write order in writeToParcel.
            override fun createFromParcel(parcel: Parcel) = ThumbnailRatio(parcel.readInt(), parcel.readInt())
            override fun newArray(size: Int): Array<out ThumbnailRatio?> = arrayOfNulls(size)
        }
    }
}
