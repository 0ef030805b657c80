/*
 * Holds two lists, map and layouts, and flattens them into a Parcel as a count followed by each
 * element's own parcel form, map first. The CREATOR reads them back in the same order, so
 * writeToParcel and createFromParcel must change together.
 */
package jp.tallevel.datamodel.cassette

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

import jp.tallevel.core.data.DataModel

/**
 * CassetteLayoutデータクラス
 */
@JsonClass(generateAdapter = true)
data class CassetteLayout(
    val map: List<LayoutMap>,
    val layouts: List<Layout>
) : DataModel, Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each list is prefixed by its size so the reader knows how many elements to consume; two maps
     * and one layout write 2, both maps, 1, then the layout.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        map.let {
            parcel.writeInt(it.size)
            it.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        layouts.let {
            parcel.writeInt(it.size)
            it.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CassetteLayout> {
            override fun createFromParcel(parcel: Parcel): CassetteLayout {
                return CassetteLayout(
                    map = (0 until parcel.readInt()).map {
                        LayoutMap.CREATOR.createFromParcel(parcel)
                    },
                    layouts = (0 until parcel.readInt()).map {
                        Layout.CREATOR.createFromParcel(parcel)
                    }
                )
            }

            override fun newArray(size: Int): Array<CassetteLayout?> {
                return arrayOfNulls(size)
            }
        }
    }
}
