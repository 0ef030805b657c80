/*
 * A node of the item category tree as Moshi decodes it, with children nested recursively. The
 * companion builds bare categories from an id alone or from an item's category. Images, caption
 * and link are left null and the child list is empty.
 */
package jp.tallevel.datamodel

import android.net.Uri
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel
import kotlinx.parcelize.Parcelize

/**
 * childCategories is non-null, so every node in the response must send a list, even an empty one.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class ItemCategory(
    val id: Long,
    val code: String?,
    val name: String,
    val thumbnail: Uri?,
    val image: ImageSize?,
    val caption: String?,
    val url: Uri?,
    @Json(name = "child_categories") val childCategories: List<ItemCategory>
) : DataModel, Parcelable {

    /** True when the category has no child categories, so its item list is shown directly. */
    val isItemListOnTop: Boolean
        get() = childCategories.isEmpty()

    @Parcelize
    @JsonClass(generateAdapter = true)
    data class ImageSize(val width: Int, val height: Int) : DataModel, Parcelable

    companion object {
        /**
         * Name is empty and there are no children, so the result is a leaf. For example,
         * create(12) gives id 12 with isItemListOnTop true.
         */
        fun create(categoryId: Long) = ItemCategory(categoryId, null, "", null, null, null, null, listOf())

        /**
         * Copies only id, code and name, so the result is likewise a leaf.
         */
        fun convert(category: Item.Category) =
            ItemCategory(category.id, category.code, category.name, null, null, null, null, listOf())
    }
}
