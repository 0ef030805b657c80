/*
 * Holds a list of Coordinates and flattens it into a Parcel as a count followed by each item, then
 * rebuilds it in the same order; the JsonClass annotation asks Moshi codegen for a JSON adapter.
 */
package jp.tallevel.datamodel.staffstart

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel

@JsonClass(generateAdapter = true)
data class CoordinatesList(
    val coordinates: List<Coordinates>
) : DataModel, Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(coordinates.size)
        coordinates.forEach { it.writeToParcel(dest, flags) }
    }

    class Creator : Parcelable.Creator<CoordinatesList> {
        override fun newArray(size: Int): Array<CoordinatesList?> = arrayOfNulls(size)

        override fun createFromParcel(source: Parcel): CoordinatesList = CoordinatesList(
            coordinates = mutableListOf<Coordinates>().also {
                // The count is read once, before the loop, so reading stops after exactly as many
                // items as writeToParcel wrote; a count of zero gives an empty list.
                for (_i in 0 until source.readInt()) {
                    it += Coordinates.CREATOR.createFromParcel(source)
                }
            }
        )
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CoordinatesList> = Creator()
    }
}
