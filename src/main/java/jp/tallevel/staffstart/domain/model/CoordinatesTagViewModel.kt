/*
 * Pairs a tag with a mutable selected flag for a selector list and moves it through an Android
 * Parcel. The tag is rebuilt with the parcelize creator, and the selected flag follows it as an
 * int.
 */
package jp.tallevel.staffstart.domain.model

import android.os.Parcel
import android.os.Parcelable

import jp.tallevel.datamodel.staffstart.Tag
import kotlinx.parcelize.parcelableCreator

data class CoordinatesTagViewModel(
    val tag: Tag,
    override var isSelected: Boolean
) : SelectorViewModelInterface, Parcelable {

    /**
     * Copied once from tag.name when the object is built, unlike the getter-based name of the
     * other selector entries.
     */
    override val name: String = tag.name

    override fun display(): String {
        // For example, a tag named "denim" is shown as "#denim".
        return "#" + name
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        tag.writeToParcel(parcel, flags)
        parcel.writeInt(if (isSelected) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<CoordinatesTagViewModel> {
        override fun createFromParcel(parcel: Parcel): CoordinatesTagViewModel {
            // The tag comes first because writeToParcel writes it before the flag.
            return CoordinatesTagViewModel(
                parcelableCreator<Tag>().createFromParcel(parcel),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<CoordinatesTagViewModel?> {
            return arrayOfNulls(size)
        }
    }
}
