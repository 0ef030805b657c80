/*
 * Parcels a list of pages by hand: writeToParcel writes the page count and then each page, and
 * CREATOR reads that count back and rebuilds the same number of pages in the same order.
 */
package jp.tallevel.cassette.core.data

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class CassettePageList(val tabs: List<CassettePage>) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(tabs.size)
        tabs.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<CassettePageList> {
        override fun createFromParcel(parcel: Parcel): CassettePageList {
            // The leading count sets how many pages are read, so this read order must stay in step
            // with writeToParcel.
            return CassettePageList(MutableList(parcel.readInt()) { parcelableCreator<CassettePage>().createFromParcel(parcel) })
        }

        override fun newArray(size: Int): Array<CassettePageList?> {
            return arrayOfNulls(size)
        }
    }
}
