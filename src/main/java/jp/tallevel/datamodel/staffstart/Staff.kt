/*
 * Describes one staff entry that Moshi reads from JSON and that moves through Parcels.
 * writeToParcel and createFromParcel must agree on field order: id, image, label name, name,
 * personal info, then the optional rank behind a presence flag.
 */
package jp.tallevel.datamodel.staffstart

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel

@JsonClass(generateAdapter = true)
data class Staff(
    val id: Long,
    val image:  Uri?,
    @Json(name = "label_name") val labelName: String?,
    val name: String,
    @Json(name = "personal_info") val personalInfo: String?,
    @Json(name = "rank_number") val rankNumber: Int?
) : DataModel, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        // writeParcelable records the Uri's class along with its data and also accepts null. That
        // is why readParcelable needs a class loader to rebuild it.
        parcel.writeParcelable(image, flags)
        parcel.writeString(labelName)
        parcel.writeString(name)
        parcel.writeString(personalInfo)
        // 0 marks a missing rank, 1 is followed by the rank itself
        if (rankNumber == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(rankNumber)
        }
    }

    companion object CREATOR : Parcelable.Creator<Staff> {
        override fun createFromParcel(parcel: Parcel): Staff {

            // name is the only string read with !!, because it is the only non-nullable string
            // field. The other strings may come back null.
            return Staff(
                parcel.readLong(),
                parcel.readParcelable(Staff::class.java.classLoader),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readInt().let {
                    // A flag of 0 yields null without reading further, and any other value means
                    // the rank follows. For example, rank 3 is written as 1 then 3 and is read
                    // back as 3.
                    if (it == 0) {
                        null
                    } else {
                        parcel.readInt()
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<Staff?> {
            return arrayOfNulls(size)
        }
    }

}
