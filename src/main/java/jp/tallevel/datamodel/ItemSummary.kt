/*
 * Holds one item's summary as an immutable value that can be passed through an Android Parcel and
 * read from or written to JSON. Several keys are snake_case, as set by @Json. Its companion builds
 * a placeholder that carries only an id.
 */
package jp.tallevel.datamodel

import android.net.Uri
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class ItemSummary(
    override val id: Long,
    @Json(name = "item_code") override val itemCode: String?,
    @Json(name = "jan_code") override val janCode: String?,
    @Json(name = "external_link_url") val externalLinkUrl: String?,
    override val categories: List<Item.Category>,
    override val name: String,
    @Json(name = "sub_text") override val subText: String?,
    override val price: Item.Price?,
    override val labels: List<Item.Label>,
    val thumbnail: Uri?
) : DataModel, Item, Parcelable {

    companion object {
        /**
         * Every optional field is null and both lists are empty, but thumbnail is Uri.EMPTY rather
         * than null. A null check on thumbnail therefore treats this placeholder as having one.
         */
        fun create(itemId: Long) = ItemSummary(
            id = itemId,
            itemCode = null,
            janCode = null,
            externalLinkUrl = null,
            categories = listOf(),
            name = "",
            subText = null,
            price = null,
            labels = listOf(),
            thumbnail = Uri.EMPTY
        )
    }
}
