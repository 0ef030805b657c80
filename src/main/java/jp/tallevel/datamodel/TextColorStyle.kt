/*
 * Three-valued text color that JSON reads and writes through the white and black names on its
 * constants, and that Parcels carry as the constant's name string, which createFromParcel turns
 * back into a constant with valueOf.
 */
package jp.tallevel.datamodel

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json

import jp.tallevel.core.data.DataModel

enum class TextColorStyle: Parcelable, DataModel {
    @Json(name = "white")
    WHITE,
    @Json(name = "black")
    BLACK,
    UNKNOWN;

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TextColorStyle> =
            object : Parcelable.Creator<TextColorStyle> {
                // Throws if the string read is null or matches no constant name.
                override fun createFromParcel(parcel: Parcel): TextColorStyle = valueOf(parcel.readString()!!)
                override fun newArray(size: Int): Array<out TextColorStyle?> = arrayOfNulls(size)
            }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(name)
    }
}
