/*
 * Holds the prefectures read from the JSON key locations and passes them through an Android Parcel
 * as a count followed by each element's own data. Creator reads them back in that same order.
 */
package jp.tallevel.datamodel

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel
import kotlinx.parcelize.parcelableCreator

@JsonClass(generateAdapter = true)
data class StorePrefectureList(
    @Json(name = "locations") val areaList: List<StorePrefecture>
): DataModel, Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Elements are written inline through their own writeToParcel, with no class header, so
     * createFromParcel must rebuild them with StorePrefecture's creator. A two-element list writes
     * 2 followed by both payloads, and an empty list writes only 0.
     */
    override fun writeToParcel(out: Parcel, flag: Int) {
        out.writeInt(areaList.size)
        for (area in areaList) {
            area.writeToParcel(out, flag)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StorePrefectureList> = Creator()
    }

    class Creator : Parcelable.Creator<StorePrefectureList> {
        override fun createFromParcel(parcel: Parcel): StorePrefectureList =
                with(parcel) {
                    val size = readInt()
                    val areas = mutableListOf<StorePrefecture>()
                    for (index in 0 until size) {
                        areas.add(parcelableCreator<StorePrefecture>().createFromParcel(this))
                    }
                    StorePrefectureList(areaList = areas)
                }

        override fun newArray(size: Int): Array<StorePrefectureList?> = arrayOfNulls(size)
    }
}
