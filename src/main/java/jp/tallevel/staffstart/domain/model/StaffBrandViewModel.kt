/*
 * Pairs a staff-search brand item with a mutable selected flag for a selector list. writeToParcel
 * stores the item's data followed by the flag as 1 or 0. createFromParcel rebuilds the item first
 * and then reads the flag, matching that order.
 */
package jp.tallevel.staffstart.domain.model

import android.os.Parcel
import android.os.Parcelable

import jp.tallevel.datamodel.staffstart.StaffSearchParam

data class StaffBrandViewModel(
    val item: StaffSearchParam.Brands.BrandItem,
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

    companion object CREATOR : Parcelable.Creator<StaffBrandViewModel> {
        override fun createFromParcel(parcel: Parcel): StaffBrandViewModel {
            // Any non-zero int read after the item becomes isSelected = true.
            return StaffBrandViewModel(
                StaffSearchParam.Brands.BrandItem.CREATOR.createFromParcel(parcel),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<StaffBrandViewModel?> {
            return arrayOfNulls(size)
        }
    }
}
