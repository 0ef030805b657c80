/*
 * Wraps a single token string that Moshi builds from JSON and Android can pass in a Parcel. The
 * Parcel constructor reads back the one string that writeToParcel writes, and asserts that it is
 * non-null.
 */
package jp.tallevel.datamodel

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel

@JsonClass(generateAdapter = true)
data class FaceResponse(val token: String) : DataModel, Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FaceResponse> {
            override fun createFromParcel(parcel: Parcel) = FaceResponse(parcel)
            override fun newArray(size: Int): Array<FaceResponse?> = arrayOfNulls(size)
        }
    }

    constructor(parcel: Parcel) : this(parcel.readString()!!)

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(token)
    }

    override fun describeContents(): Int = 0
}
