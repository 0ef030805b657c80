/*
 * Pairs a gender item with a mutable selected flag for a selector list and moves it through an
 * Android Parcel. writeToParcel puts the item's data first and then the flag as 1 or 0.
 * createFromParcel reads them in the same order, turning any non-zero int back into true.
 */
package jp.tallevel.staffstart.domain.model

import android.os.Parcel
import android.os.Parcelable

import jp.tallevel.datamodel.staffstart.CoordinatesSearchParam

data class CoordinatesGenderViewModel(
    val item: CoordinatesSearchParam.Gender.GenderItem,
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

    companion object CREATOR : Parcelable.Creator<CoordinatesGenderViewModel> {
        override fun createFromParcel(parcel: Parcel): CoordinatesGenderViewModel {
            // The gender item must be rebuilt before the flag, because its bytes come first in the
            // parcel.
            return CoordinatesGenderViewModel(
                CoordinatesSearchParam.Gender.GenderItem.CREATOR.createFromParcel(parcel),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<CoordinatesGenderViewModel?> {
            return arrayOfNulls(size)
        }
    }
}
