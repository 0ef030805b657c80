/*
 * Holds three display strings decoded from JSON by a generated Moshi adapter and copies them
 * through an Android Parcel by hand. writeToParcel and Creator.createFromParcel must keep the same
 * field order: heading, blank heading, then blank message.
 */
package jp.tallevel.datamodel

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel

@JsonClass(generateAdapter = true)
data class FavoriteStoreSetting(
    val heading: String,
    @Json(name = "blank_heading") val blankHeading: String,
    @Json(name = "blank_message") val blankMessage: String
) : DataModel, Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.heading)
        parcel.writeString(this.blankHeading)
        parcel.writeString(this.blankMessage)
    }

    class Creator : Parcelable.Creator<FavoriteStoreSetting> {
        override fun createFromParcel(parcel: Parcel): FavoriteStoreSetting {
            // Reads the strings back in the order writeToParcel wrote them. Each non-null
            // assertion throws a NullPointerException if the parcel holds a null string in that
            // slot.
            return FavoriteStoreSetting(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<FavoriteStoreSetting?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }
}
