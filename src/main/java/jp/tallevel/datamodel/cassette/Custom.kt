/*
 * Wraps a single code string and parcels it as that one string; the creator reads it back and
 * requires it to be non-null.
 */
package jp.tallevel.datamodel.cassette

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Custom(
    val code: String
) : CassetteDataModel, Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(code)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Custom> = object : Parcelable.Creator<Custom> {
            // The non-null assertion throws if the parcel holds a null at this position.
            override fun createFromParcel(parcel: Parcel) = Custom(parcel.readString()!!)
            override fun newArray(size: Int) = arrayOfNulls<Custom>(size)
        }
    }
}
