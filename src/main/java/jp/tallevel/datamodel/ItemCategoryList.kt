/*
 * ItemCategoryList pairs banners with categories, is parsed by Moshi, and implements Parcelable by
 * hand. writeToParcel writes each list as a count followed by each element's own data. Creator
 * reads them back in the same order, so the two methods must change together.
 */
package jp.tallevel.datamodel

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel
import kotlinx.parcelize.parcelableCreator

@JsonClass(generateAdapter = true)
data class ItemCategoryList(
    val banners: List<Banner>,
    val categories: List<ItemCategory>
): DataModel, Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The count tells createFromParcel how many elements to read before the next list starts.
        parcel.writeInt(banners.count())
        banners.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeInt(categories.count())
        categories.forEach { it.writeToParcel(parcel, flags) }
    }

    class Creator : Parcelable.Creator<ItemCategoryList> {

        override fun createFromParcel(parcel: Parcel): ItemCategoryList = with(parcel) {
            val banners = List(readInt()) { parcelableCreator<Banner>().createFromParcel(this) }
            // This must come after banners, mirroring the order used in writeToParcel.
            val categories = List(readInt()) { parcelableCreator<ItemCategory>().createFromParcel(this) }

            ItemCategoryList(banners, categories)
        }

        override fun newArray(size: Int) = Array<ItemCategoryList?>(size) { null }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ItemCategoryList> = Creator()
    }
}
