/*
 * Holds one point-change record that is parsed from JSON and passed between Android components as
 * a Parcelable. The @Json annotations map the JSON field names, and PointHistoryJsonAdapter reads
 * and writes them. The parcel constructor and writeToParcel must keep the same field order,
 * because a Parcel is read back strictly in the order it was written.
 */
package jp.tallevel.datamodel

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Date
import jp.tallevel.core.data.DataModel

@JsonClass(generateAdapter = true)
data class PointHistory(
    val id: Long,
    @Json(name = "changed_at") val changedAt: Date,
    @Json(name = "store_id") val storeId: Long?,
    @Json(name = "action_code") val actionCode: Int,
    @Json(name = "action_code_text") val actionCodeText: String,
    val point: Long,
    val description: String) : DataModel, Parcelable {

    /**
     * Reads the fields in exactly the order writeToParcel writes them. storeId is preceded by an
     * int flag, where 0 means null, so a storeId of 5 is read as flag 1 and then 5.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readSerializable() as Date,
        if (parcel.readInt() == 0) null else parcel.readLong(),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeSerializable(changedAt)
        if (storeId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(storeId)
        }
        parcel.writeInt(actionCode)
        parcel.writeString(actionCodeText)
        parcel.writeLong(point)
        parcel.writeString(description)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PointHistory> {
        override fun createFromParcel(parcel: Parcel): PointHistory {
            return PointHistory(parcel)
        }

        override fun newArray(size: Int): Array<PointHistory?> {
            return arrayOfNulls(size)
        }
    }
}
