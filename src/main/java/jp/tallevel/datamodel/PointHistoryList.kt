/*
 * Bundles a Point with its list of PointHistory entries. In JSON the list is read from
 * point_histories, and when parceling the work is passed to each element's own Parcel methods.
 */
package jp.tallevel.datamodel

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel

/** ```kotlin
 * // [Point] with a list of [PointHistory], that confirms to [DataModel].
 * ```
 */
@JsonClass(generateAdapter = true)
class PointHistoryList(
    val point: Point,
    @Json(name = "point_histories")
    val pointHistoryList: List<PointHistory>) : DataModel, Parcelable {

    private constructor(parcel: Parcel) : this(
        Point.CREATOR.createFromParcel(parcel),
        arrayListOf<PointHistory>().apply {
            // The count written before the entries tells how many to read, so an empty list writes
            // 0 and reads none.
            repeat(parcel.readInt()) {
                add(PointHistory.CREATOR.createFromParcel(parcel))
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Point must come first, then the count, then each entry, to match the read order in the
        // private constructor.
        point.writeToParcel(parcel, flags)
        parcel.writeInt(pointHistoryList.size)
        pointHistoryList.forEach { it.writeToParcel(parcel, flags) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PointHistoryList> {
        override fun createFromParcel(parcel: Parcel): PointHistoryList {
            return PointHistoryList(parcel)
        }

        override fun newArray(size: Int): Array<PointHistoryList?> {
            return arrayOfNulls(size)
        }
    }
}
