/*
 * Holds a news entry that Moshi decodes from JSON and that Android can pass between components as
 * a Parcelable. Decoding goes through the adapter generated from the @Json field names, which
 * relies on MoshiHolder's adapters for Date, Uri and the enums. Parcelling is written by hand:
 * writeToParcel and CREATOR.createFromParcel handle the fields in one fixed order, put each
 * nullable nested object behind an int flag and put each list behind its size. Both methods must
 * change together whenever a field is added, removed or reordered.
 */
package jp.tallevel.datamodel

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Date
import jp.tallevel.app.domain.model.MediaVieweeDataModel
import jp.tallevel.core.data.DataModel
import kotlinx.parcelize.parcelableCreator

/**
 * Moshi's code generator builds this adapter, and properties without ? such as view_type,
 * published_at or item_headline make decoding fail when they are missing or null.
 */
@JsonClass(generateAdapter = true)
data class News(
    val id: Long,
    val title: String?,
    val brand: Brand?,
    val description: String?,
    @Json(name = "view_type")
    val viewType: ViewType,
    val url: Uri?,
    @Json(name = "link_label")
    val linkLabel: String?,
    @Json(name = "published_at")
    val publishedAt: Date,
    @Json(name = "new")
    val isNew: Boolean,
    override val media: List<Media>,
    val category: Category?,
    @Json(name = "picture_card_style")
    val pictureCardStyle: PictureCardStyle?,
    @Json(name = "external_content")
    val externalContent: ExternalContent?,
    @Json(name = "item_headline")
    val itemHeadline: String,
    val items: List<ItemSummary>,
) : DataModel,
    Parcelable,
    MediaVieweeDataModel {
    /**
     * Category is parcelled as id, then icon, then name, and its CREATOR reads them back in that
     * order; News writes it inline without a class name, so only this CREATOR can decode it.
     */
    @JsonClass(generateAdapter = true)
    data class Category(
        val id: Long,
        val icon: Uri?,
        val name: String,
    ) : DataModel, Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(id)
            parcel.writeParcelable(icon, flags)
            parcel.writeString(name)
        }

        companion object CREATOR : Parcelable.Creator<Category> {
            override fun createFromParcel(parcel: Parcel): Category {
                // name is non-null, so the writer always stored a string here, and the !! fails
                // only if the parcel is out of step with writeToParcel.
                return Category(
                    id = parcel.readLong(),
                    icon = parcel.readParcelable(Category::class.java.classLoader),
                    name = parcel.readString()!!,
                )
            }

            override fun newArray(size: Int): Array<Category?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    /**
     * For a News with no brand and two media entries, the stream begins id, title, 0, description,
     * the view type name, url, link label, date, the new flag, 2, and then the two media payloads
     * back to back.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(title)
        if (brand == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            brand.writeToParcel(parcel, flags)
        }
        parcel.writeString(description)
        // The enum travels as its constant name and is rebuilt with ViewType.valueOf, which throws
        // IllegalArgumentException for a name that matches no constant.
        parcel.writeString(viewType.name)
        parcel.writeParcelable(url, flags)
        parcel.writeString(linkLabel)
        parcel.writeSerializable(publishedAt)
        parcel.writeInt(if (isNew) 1 else 0)
        parcel.writeInt(media.size)
        media.forEach { it.writeToParcel(parcel, flags) }
        if (category == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            category.writeToParcel(parcel, flags)
        }
        if (pictureCardStyle == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            pictureCardStyle.writeToParcel(parcel, flags)
        }
        if (externalContent == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            externalContent.writeToParcel(parcel, flags)
        }
        parcel.writeString(itemHeadline)
        parcel.writeInt(items.size)
        items.forEach { it.writeToParcel(parcel, flags) }
    }

    companion object CREATOR : Parcelable.Creator<News> {
        /**
         * Reads values in exactly the order writeToParcel wrote them; for each nested object the
         * flag int comes first, and a zero consumes nothing more for that field.
         */
        override fun createFromParcel(parcel: Parcel): News {
            val id: Long = parcel.readLong()
            val title: String? = parcel.readString()
            val brand: Brand? = if (parcel.readInt() == 0) null else Brand.CREATOR.createFromParcel(parcel)
            val description: String? = parcel.readString()
            val viewType: ViewType = ViewType.valueOf(parcel.readString()!!)
            val url: Uri? = parcel.readParcelable(News::class.java.classLoader)
            val linkLabel: String? = parcel.readString()
            val publishedAt: Date = parcel.readSerializable() as Date
            val isNew: Boolean = parcel.readInt() != 0
            val mediaSize: Int = parcel.readInt()
            // Media and ItemSummary entries were written with writeToParcel directly rather than
            // writeParcelable, so no class name precedes them; each is rebuilt through the type's
            // generated creator, once per counted element, and a count of 0 gives an empty list.
            val media: List<Media> = (0 until mediaSize).map { parcelableCreator<Media>().createFromParcel(parcel) }
            val category: News.Category? = if (parcel.readInt() == 0) null else News.Category.createFromParcel(parcel)
            val pictureCardStyle: PictureCardStyle? =
                if (parcel.readInt() == 0) null else PictureCardStyle.CREATOR.createFromParcel(parcel)
            val externalContent: ExternalContent? =
                if (parcel.readInt() == 0) null else ExternalContent.CREATOR.createFromParcel(parcel)
            val itemHeadline: String = parcel.readString()!!
            val itemsSize: Int = parcel.readInt()
            val items: List<ItemSummary> = (0 until itemsSize).map { parcelableCreator<ItemSummary>().createFromParcel(parcel) }
            return News(
                id,
                title,
                brand,
                description,
                viewType,
                url,
                linkLabel,
                publishedAt,
                isNew,
                media,
                category,
                pictureCardStyle,
                externalContent,
                itemHeadline,
                items,
            )
        }

        override fun newArray(size: Int): Array<News?> = arrayOfNulls(size)
    }
}
