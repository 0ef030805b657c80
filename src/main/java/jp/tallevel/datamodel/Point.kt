/*
 * Represents a points balance with an optional expiry made of a date and a message, and makes both
 * types Parcelable. The nullable expiry is written as an int presence marker followed, only when
 * present, by the Expiry fields. The Point parcel constructor reads that marker to decide whether
 * to delegate to Expiry.CREATOR. Expiry has no parcel constructor, so its CREATOR reads the fields
 * inline.
 */
package jp.tallevel.datamodel

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import java.util.Date
import jp.tallevel.core.data.DataModel

@JsonClass(generateAdapter = true)
data class Point(
    val points: Long,
    val expiry: Expiry?,
) : DataModel, Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        if (parcel.readInt() == 0) {
            null
        } else {
            Expiry.CREATOR.createFromParcel(parcel)
        }
    )

    override fun describeContents(): Int {
        return 0
    }

    /**
     * For example, points = 120 with no expiry writes the long 120, then the int 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(points)
        // let returns Unit, which is non-null, when an expiry exists, so the run branch executes
        // only when expiry is null.
        expiry?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: run {
            parcel.writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<Point> {

        override fun createFromParcel(parcel: Parcel): Point {
            return Point(parcel)
        }

        override fun newArray(size: Int): Array<Point?> {
            return arrayOfNulls(size)
        }
    }

    @JsonClass(generateAdapter = true)
    data class Expiry(
        val date: Date,
        val message: String
    ) : DataModel, Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The Date goes through Java serialization and comes back through readSerializable
            // with a cast.
            parcel.writeSerializable(date)
            parcel.writeString(message)
        }

        companion object CREATOR : Parcelable.Creator<Expiry> {

            override fun createFromParcel(parcel: Parcel): Expiry {
                // Reads date then message, matching writeToParcel; a null message string throws
                // through !!.
                return Expiry(
                    parcel.readSerializable() as Date,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<Expiry?> {
                return arrayOfNulls(size)
            }
        }
    }
}
