/*
 * Carries the stores that were just unfavorited and the favorites left afterwards as a task extra
 * that can be passed through a Parcel. writeToParcel writes each list as a count followed by its
 * items, and CREATOR reads them back in that same order.
 */
package jp.tallevel.app.eventtask.task

import android.os.Parcel
import android.os.Parcelable
import jp.tallevel.datamodel.FavoriteStore

data class MGReTaskMultipleUnfavoriteStoresExtra(
        /**
         * お気に入り解除した店舗情報
         */
        val unfavoriteStores: List<FavoriteStore>,
        /**
         * お気に入り解除後のお気に入り店舗情報
         */
        val favoriteStores: List<FavoriteStore>

) : MGReEventTask.Extra, Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt(unfavoriteStores.size)
            unfavoriteStores.forEach { it.writeToParcel(this, flags) }
            writeInt(favoriteStores.size)
            favoriteStores.forEach { it.writeToParcel(this, flags) }
        }
    }

    companion object CREATOR : Parcelable.Creator<MGReTaskMultipleUnfavoriteStoresExtra> {
        /**
         * Each readInt supplies the item count for its range, so reads must mirror the write
         * order: unfavorited stores first, then favorites. A count of 0 yields an empty list.
         */
        override fun createFromParcel(source: Parcel) = with(source) {
            MGReTaskMultipleUnfavoriteStoresExtra(
                    unfavoriteStores = (0 until readInt()).map { FavoriteStore.CREATOR.createFromParcel(source) }.toList(),
                    favoriteStores = (0 until readInt()).map { FavoriteStore.CREATOR.createFromParcel(source) }.toList()
            )
        }
        override fun newArray(size: Int) = arrayOfNulls<MGReTaskMultipleUnfavoriteStoresExtra>(size)
    }
}
