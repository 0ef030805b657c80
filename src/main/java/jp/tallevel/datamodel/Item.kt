/*
 * Common shape of item models: identity, codes, categories, name, price and labels, plus the Moshi
 * models those properties use. Implementations must also be DataModel and Parcelable, so any item
 * can go into a bundle.
 */
package jp.tallevel.datamodel

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel
import kotlinx.parcelize.Parcelize

/**
 * What ItemSummary and ItemDetail share.
 */
interface Item : DataModel, Parcelable {
    val id: Long
    /**
     * itemCode and janCode are both optional, so an item may have neither.
     */
    val itemCode: String?
    val janCode: String?
    val categories: List<Category>
    val name: String
    /**
     * Unlike name, subText may be null.
     */
    val subText: String?
    val price: Price?
    val labels: List<Label>

    /**
     * Only code may be missing; id and name are required.
     */
    @Parcelize
    @JsonClass(generateAdapter = true)
    data class Category(val id: Long, val code: String?, val name: String) : DataModel, Parcelable

    /**
     * Prices are strings, so no arithmetic happens on them here. sale is null without a sale
     * price.
     */
    @Parcelize
    @JsonClass(generateAdapter = true)
    data class Price(val regular: String, val sale: String?) : DataModel, Parcelable

    /**
     * Every field is required: the text colour as a TextColorStyle and the background as the
     * server's colour string.
     */
    @Parcelize
    @JsonClass(generateAdapter = true)
    data class Label(
        val id: Long,
        val name: String,
        @Json(name = "text_color_style") val textColorStyle: TextColorStyle,
        @Json(name = "background_color") val backgroundColor: String
    ) : DataModel, Parcelable
}
