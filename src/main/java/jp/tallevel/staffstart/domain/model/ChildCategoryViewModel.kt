/*
 * Wraps a category item as an entry in a selector list. The entry carries a mutable selected flag
 * and a flag saying whether it stands for the "select all" choice for that category. It is sent
 * through an Android Parcel, so writeToParcel and CREATOR.createFromParcel must keep the same
 * order: selected flag, then the item's own data, then the select-all flag.
 */
package jp.tallevel.staffstart.domain.model

import android.os.Parcel
import android.os.Parcelable

import jp.tallevel.core.R
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.datamodel.staffstart.CoordinatesSearchParam

/**
 * isSelected is a constructor property of a data class, so changing it also changes equals and
 * hashCode results for the entry.
 */
data class ChildCategoryViewModel(
    override var isSelected: Boolean,
    val item: CoordinatesSearchParam.Categories.CategoryItem,
    val isSelectAll: Boolean,
) : SelectorViewModelInterface, Parcelable {

    /**
     * Read from item on each access rather than stored, so it always matches the wrapped category.
     */
    override val name: String
        get() = item.name

    // The "select all" entry shows the category name followed by the localized "all" suffix
    override fun display(): String {
        return if (isSelectAll) item.name + ResourceUtils.getString(R.string.staffstart_search_category_item_all_suffix)
        else item.name
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Booleans travel as ints: 1 for true and 0 for false; on reading, any non-zero value
        // becomes true.
        parcel.writeInt(if (isSelected) 1 else 0)
        item.writeToParcel(parcel, flags)
        parcel.writeInt(if (isSelectAll) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<ChildCategoryViewModel> {
        override fun createFromParcel(parcel: Parcel): ChildCategoryViewModel {
            // Both flags are plain ints, so reading in a different order would silently swap
            // isSelected and isSelectAll.
            return ChildCategoryViewModel(
                parcel.readInt() != 0,
                CoordinatesSearchParam.Categories.CategoryItem.CREATOR.createFromParcel(parcel),
                parcel.readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<ChildCategoryViewModel?> {
            return arrayOfNulls(size)
        }
    }
}
