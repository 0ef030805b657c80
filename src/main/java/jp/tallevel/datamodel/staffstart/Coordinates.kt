/*
 * Carries one coordinate entry with its image, optional favorite count, rank and staff member,
 * parsed by Moshi and passed between Android components as a Parcel. writeToParcel and
 * CREATOR.createFromParcel must stay in step field by field: the nullable count, rank and staff
 * are each framed by an int flag, while the nested Staff writes its own fields and leaves nulls to
 * the Parcel's nullable writers.
 */
package jp.tallevel.datamodel.staffstart

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel

@JsonClass(generateAdapter = true)
data class Coordinates(
        val id: Long,
        val image: Uri,
        @Json(name = "favorite_count") val favoriteCount: Int?,
        val staff: Staff?,
        @Json(name = "rank_number") val rankNumber: Int?
) : DataModel, Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeParcelable(image, flags)
        // Nullable fields are preceded by a presence flag.
        if (favoriteCount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(favoriteCount)
        }
        if (staff == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Written inline without a class name, so the reader must call Staff.CREATOR directly
            // rather than readParcelable.
            staff.writeToParcel(parcel, flags)
        }
        if (rankNumber == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(rankNumber)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<Coordinates> {
            override fun createFromParcel(parcel: Parcel): Coordinates {
                // The image is required here, so a null Uri read back throws at the !!; each flag
                // of 0 yields null without reading a value.
                return Coordinates(
                        parcel.readLong(),
                        parcel.readParcelable<Uri>(Coordinates::class.java.classLoader)!!,
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        if (parcel.readInt() == 0) null else Staff.CREATOR.createFromParcel(parcel),
                        if (parcel.readInt() == 0) null else parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<Coordinates?> {
                return arrayOfNulls(size)
            }
        }
    }

    @JsonClass(generateAdapter = true)
    data class Staff(
            val id: Long,
            val image: Uri?,
            @Json(name = "label_name") val labelName: String?,
            val name: String,
            @Json(name = "personal_info") val personalInfo: String?
    ) : DataModel, Parcelable {
        /**
         * image, labelName and personalInfo can come back null through the Parcel's own null
         * markers, but name must be present or the !! throws.
         */
        constructor(parcel: Parcel) : this(
                parcel.readLong(),
                parcel.readParcelable(Staff::class.java.classLoader),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()
        )

        /**
         * The order is id, image, labelName, name, personalInfo and must match the constructor
         * above.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(id)
            parcel.writeParcelable(image, flags)
            parcel.writeString(labelName)
            parcel.writeString(name)
            parcel.writeString(personalInfo)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField val CREATOR = object : Parcelable.Creator<Staff> {
                override fun createFromParcel(parcel: Parcel): Staff {
                    return Staff(parcel)
                }

                override fun newArray(size: Int): Array<Staff?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
