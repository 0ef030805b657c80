/*
 * Holds a staff profile, a headline and a list of items, decoded from JSON by a generated Moshi
 * adapter and passed between Android components as a Parcelable. The parcel holds the staff
 * fields, then the headline, then the item count, then each item in order.
 */
package jp.tallevel.datamodel.staffstart

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel
import kotlinx.parcelize.parcelableCreator

@JsonClass(generateAdapter = true)
data class StaffDetail(
    val staff: StaffFull,
    @Json(name = "item_headline") val itemHeadline: String,
    val items: List<Item>
) : DataModel, Parcelable {
    /**
     * Reads values in the order writeToParcel writes them. The count read first sizes the list,
     * and the lambda reads one item for each index.
     */
    constructor(parcel: Parcel) : this(
        StaffFull(parcel),
        parcel.readString()!!,
        List<Item>(parcel.readInt()) { parcelableCreator<Item>().createFromParcel(parcel) }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        staff.writeToParcel(parcel, flags)
        parcel.writeString(itemHeadline)
        parcel.writeInt(items.size)
        items.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<StaffDetail> {
            override fun createFromParcel(parcel: Parcel): StaffDetail {
                return StaffDetail(parcel)
            }

            override fun newArray(size: Int): Array<StaffDetail?> {
                return arrayOfNulls(size)
            }
        }
    }
}
