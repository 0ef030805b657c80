/*
 * Pairs a brand item with a mutable selected flag for a selector list and moves it through an
 * Android Parcel. The item's data is written first and the flag as 1 or 0 after it.
 * createFromParcel reads them back in that same order.
 */
package jp.tallevel.staffstart.domain.model

import android.os.Parcel
import android.os.Parcelable

import jp.tallevel.datamodel.staffstart.CoordinatesSearchParam

data class CoordinatesBrandViewModel(
    val item: CoordinatesSearchParam.Brands.BrandItem,
    override var isSelected: Boolean
) : SelectorViewModelInterface, Parcelable {

    override val name: String
        get() = item.name

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        item.writeToParcel(parcel, flags)
        parcel.writeInt(if (isSelected) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<CoordinatesBrandViewModel> {
        override fun createFromParcel(parcel: Parcel): CoordinatesBrandViewModel {
            // The item creator must consume exactly what item.writeToParcel wrote, or the flag int
            // is read from the wrong position.
            return CoordinatesBrandViewModel(
                CoordinatesSearchParam.Brands.BrandItem.CREATOR.createFromParcel(parcel),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<CoordinatesBrandViewModel?> {
            return arrayOfNulls(size)
        }
    }
}
