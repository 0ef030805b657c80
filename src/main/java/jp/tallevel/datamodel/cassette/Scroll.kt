/*
 * Holds a horizontal scroll cassette as decoded from JSON and turns it into a display State
 * through getState. Scroll keeps the raw ListItem entries as parsed. State and ListItemForScroll
 * carry only the items that have an image, with title and caption reduced to plain strings.
 */
package jp.tallevel.datamodel.cassette

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel
import kotlinx.parcelize.Parcelize

// 横スクロールアイテムのデータクラス
@JsonClass(generateAdapter = true)
@Parcelize
data class Scroll(
    /**
     * 画像形状
     */
    @Json(name = "image_shape") val imageShape: ImageShape?,
    val items: List<ListItem>,
    @Json(name = "display_count") val displayCount: Int,
    @Json(name = "auto_scroll") val autoScroll: Boolean,
    @Json(name = "switching_time") val switchingInterval: Int?
) : CassetteDataModel, Parcelable {
    /**
     * Copies the display settings unchanged and filters the items. For example, three ListItems
     * where one has a null image give a State with two ListItemForScroll entries, in their
     * original order. The State link is left at its null default.
     */
    fun getState(): State {
        return State(
            imageShape = this.imageShape,
            items = this.items.mapNotNull {
                // run yields null when image is null, so mapNotNull drops that item. Inside run,
                // it still refers to the list item, not the image.
                it.image?.run {
                    ListItemForScroll(
                        title = it.title?.text,
                        caption = it.caption?.text,
                        image = it.image,
                        link = it.link,
                    )
                }
            },
            displayCount = this.displayCount,
            autoScroll = this.autoScroll,
            switchingInterval = this.switchingInterval,
        )
    }

    @JsonClass(generateAdapter = true)
    @Parcelize
    data class State(
        val imageShape: ImageShape? = null,
        val items: List<ListItemForScroll>,
        val displayCount: Int,
        val autoScroll: Boolean,
        val switchingInterval: Int? = null,
        val link: Link? = null,
    ) : CassetteDataModel, Parcelable

    /**
     * Image is non-null here, which is why getState leaves out items without an image before
     * building one.
     */
    @JsonClass(generateAdapter = true)
    @Parcelize
    data class ListItemForScroll(
        val title: String?,
        val caption: String?,
        val image: Image,
        val link: Link?,
    ) : DataModel, Parcelable
}
