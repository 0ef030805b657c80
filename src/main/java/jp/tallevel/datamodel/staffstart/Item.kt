/*
 * Every field is required, including url and image as Uri values, so a missing one fails decoding.
 */
package jp.tallevel.datamodel.staffstart

import android.net.Uri
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel
import kotlinx.parcelize.Parcelize

/**
 * An item worn in a coordinate or recommended by a staff member.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class Item(
    val id: Long,
    val name: String,
    val url: Uri,
    val image: Uri,
    val price: Price
) : DataModel, Parcelable {

    /**
     * Same shape as Item.Price in the catalogue models but a separate type. sale is null without a
     * sale price.
     */
    @Parcelize
    @JsonClass(generateAdapter = true)
    data class Price(val regular: String, val sale: String?) : DataModel, Parcelable
}
