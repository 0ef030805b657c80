/*
 * Wraps a FavoriteStore with a mutable selection flag and makes the pair Parcelable by hand.
 * writeToParcel writes the store first and then the flag as an int. Creator.createFromParcel reads
 * them back in that same order, so the two must stay in step.
 */
package jp.tallevel.store.domain.model

import android.os.Parcel
import android.os.Parcelable
import jp.tallevel.core.data.DataModel
import jp.tallevel.datamodel.FavoriteStore

data class FavoriteStoreViewModel(
    val favoriteStore: FavoriteStore,
    var isSelected: Boolean,
) : DataModel, Parcelable {

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<FavoriteStoreViewModel> = Creator()

        /**
         * Every wrapped store starts unselected.
         */
        fun convert(favoriteStores: List<FavoriteStore>): List<FavoriteStoreViewModel> =
            favoriteStores.map { FavoriteStoreViewModel(it, false) }
    }

    class Creator : Parcelable.Creator<FavoriteStoreViewModel> {

        override fun createFromParcel(parcel: Parcel): FavoriteStoreViewModel =
            FavoriteStoreViewModel(
                favoriteStore = FavoriteStore.CREATOR.createFromParcel(parcel),
                isSelected = parcel.readInt() != 0,
            )

        override fun newArray(size: Int): Array<FavoriteStoreViewModel?> = arrayOfNulls(size)
    }

    /**
     * Flips the flag and returns the new value: a store with isSelected false becomes true and the
     * call returns true.
     */
    fun toggle() = (!isSelected).also {
        isSelected = it
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        favoriteStore.writeToParcel(parcel, flags)
        parcel.writeInt(if (isSelected) 1 else 0)
    }
}
