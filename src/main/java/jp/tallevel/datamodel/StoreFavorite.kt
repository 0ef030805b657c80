/*
 * Holds the store being switched to, the list of favorite stores and an untyped originalResponse,
 * and it can be read from JSON through a generated Moshi adapter or passed in a Parcel.
 * writeToParcel and Creator.createFromParcel must keep the same order: the change store, then the
 * list count, then each store, then originalResponse.
 */
package jp.tallevel.datamodel

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel

@JsonClass(generateAdapter = true)
data class StoreFavorite(
        @Json(name = "change_store")
        val changeStore: FavoriteStore,

        @Json(name = "favorite_stores")
        val favoriteStores: List<FavoriteStore>,

        @Json(name = "original_response")
        val originalResponse: Any? = null
) : DataModel, Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        changeStore.writeToParcel(parcel, flags)
        favoriteStores.let {
            // The count goes before the elements so the reader knows how many to read; for
            // example, 3 stores are written as 3 followed by three store records.
            parcel.writeInt(it.size)
            it.forEach { i ->
                i.writeToParcel(parcel, flags)
            }
        }
        parcel.writeValue(originalResponse)
    }

    class Creator : Parcelable.Creator<StoreFavorite> {
        override fun createFromParcel(parcel: Parcel): StoreFavorite = StoreFavorite(
                FavoriteStore.CREATOR.createFromParcel(parcel),
                ArrayList<FavoriteStore>().apply {
                    // Reads exactly the count written by writeToParcel, so an empty list gives 0
                    // and no store records.
                    repeat (parcel.readInt()) { _ -> add(FavoriteStore.CREATOR.createFromParcel(parcel)) }
                },
                parcel.readValue(StoreFavorite::class.java.classLoader)
        )

        override fun newArray(size: Int): Array<StoreFavorite?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StoreFavorite> = Creator()
    }
}
