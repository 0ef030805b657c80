/*
 * Wraps the list of recommendation sections that Moshi parses. It parcels them as a count followed
 * by each Recommend, with every element written by its own writeToParcel and read back through
 * Recommend.CREATOR.
 */
package jp.tallevel.datamodel.staffstart

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel

@JsonClass(generateAdapter = true)
data class RecommendList(val recommends: List<Recommend>) : DataModel, Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(recommends.size)
        recommends.forEach { recommend ->
            recommend.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<RecommendList> {
        override fun createFromParcel(parcel: Parcel): RecommendList {

            // The count written first tells how many Recommend records follow. An empty list
            // writes 0 and reads back as an empty ArrayList.
            val recommendCount = parcel.readInt()
            val recommends = ArrayList<Recommend>(recommendCount).apply {
                repeat(recommendCount) {
                    add(Recommend.CREATOR.createFromParcel(parcel))
                }
            }

            return RecommendList(recommends)
        }

        override fun newArray(size: Int): Array<RecommendList?> {
            return arrayOfNulls(size)
        }
    }
}
