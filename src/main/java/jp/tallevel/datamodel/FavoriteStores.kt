/*
 * Wraps a JSON list of favorite stores and flattens it into a Parcel as a count followed by each
 * store's own parcel form. Reading rebuilds the list by calling the store creator once per counted
 * entry, so each store must read exactly what its writeToParcel wrote.
 */
package jp.tallevel.datamodel

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel

@JsonClass(generateAdapter = true)
data class FavoriteStores(
    @Json(name = "favorite_stores") val favoriteStores: List<FavoriteStore>
) : DataModel, Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val stores = this.favoriteStores
        // The size prefix tells createFromParcel how many stores to read. For example, two stores
        // are written as the value 2 followed by two store records, and an empty list is written
        // as just 0.
        parcel.writeInt(stores.size)
        stores.forEach { it.writeToParcel(parcel, flags) }
    }

    class Creator : Parcelable.Creator<FavoriteStores> {
        override fun createFromParcel(parcel: Parcel): FavoriteStores {
            val size = parcel.readInt()
            val reader = ArrayList<FavoriteStore>(size).apply {
                for (i in 0 until size) {
                    this.add(FavoriteStore.CREATOR.createFromParcel(parcel))
                }
            }
            return FavoriteStores(reader)
        }

        override fun newArray(size: Int): Array<FavoriteStores?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }
}
