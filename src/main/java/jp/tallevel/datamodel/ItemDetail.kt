/*
 * ItemDetail holds one item's full detail record: Moshi-generated adapters decode it from JSON,
 * with the @Json names mapping snake_case keys, and hand-written Parcelable code carries it
 * between Android components. writeToParcel and CREATOR.createFromParcel must handle the fields in
 * exactly the same order, because a Parcel has no field names and each read consumes the next
 * value. Lists are written as a count followed by each element, and nullable nested objects as an
 * int flag followed by the object only when it is present. The nested StoreLink and Spec types,
 * and Spec's SpecItem rows, use the same scheme and are called by the outer class.
 */
package jp.tallevel.datamodel

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import jp.tallevel.app.domain.model.MediaVieweeDataModel
import jp.tallevel.core.data.DataModel
import kotlinx.parcelize.parcelableCreator

@JsonClass(generateAdapter = true)
data class ItemDetail(
    override val id: Long,
    @Json(name = "item_code")
    override val itemCode: String?,
    @Json(name = "jan_code")
    override val janCode: String?,
    override val categories: List<Item.Category>,
    override val name: String,
    @Json(name = "sub_text")
    override val subText: String?,
    override val price: Item.Price?,
    override val labels: List<Item.Label>,
    override val media: List<Media>,
    val description: String?,
    val note: String?,
    @Json(name = "store_link")
    val storeLink: StoreLink?,
    val spec: Spec?
) : Item, DataModel, Parcelable, MediaVieweeDataModel {
    /**
     * Returns 0 because no field is a file descriptor.
     */
    override fun describeContents() = 0

    /**
     * The order here is the wire format: id, codes, categories, name, subText, price, labels,
     * media, description, note, storeLink, spec. Any change must be mirrored in createFromParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeString(itemCode)
        out.writeString(janCode)
        // The size comes first so the reader knows how many elements follow; an empty list writes
        // only 0.
        out.writeInt(categories.size)
        categories.forEach {
            it.writeToParcel(out, flags)
        }
        out.writeString(name)
        out.writeString(subText)
        // Presence flag: a null price writes just 0, and the reader maps 0 back to null. A present
        // price writes 1 and then the price's own fields.
        if (price == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            price.writeToParcel(out, flags)
        }
        out.writeInt(labels.size)
        labels.forEach {
            it.writeToParcel(out, flags)
        }
        out.writeInt(media.size)
        media.forEach {
            it.writeToParcel(out, flags)
        }
        out.writeString(description)
        out.writeString(note)
        if (storeLink == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            storeLink.writeToParcel(out, flags)
        }
        if (spec == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            spec.writeToParcel(out, flags)
        }
    }

    @JsonClass(generateAdapter = true)
    data class StoreLink(
        val text: String,
        val url: Uri
    ) : DataModel, Parcelable {
        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(text)
            // writeParcelable also records the Uri's class, so the reader can rebuild it with a
            // class loader.
            out.writeParcelable(url, flags)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<StoreLink> {
                override fun createFromParcel(source: Parcel): StoreLink {
                    // Reads text and then url in write order; both types are non-null, so a null
                    // read here throws instead of building a partial StoreLink.
                    return StoreLink(source.readString()!!, source.readParcelable<Uri>(StoreLink::class.java.classLoader)!!)
                }

                // Parcel uses this when it reads arrays of StoreLink; slots start as null.
                override fun newArray(size: Int): Array<StoreLink?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    @JsonClass(generateAdapter = true)
    data class Spec(
        val headline: String,
        val note: String?,
        val list: List<SpecItem>
    ) : DataModel, Parcelable {
        override fun describeContents() = 0

        /**
         * Spec's format: headline, nullable note, the row count, then each SpecItem's title and
         * value.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(headline)
            out.writeString(note)
            out.writeInt(list.size)
            list.forEach {
                it.writeToParcel(out, flags)
            }
        }

        @JsonClass(generateAdapter = true)
        data class SpecItem(
            val title: String,
            val value: String
        ) : DataModel, Parcelable {
            override fun describeContents() = 0

            override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeString(title)
                out.writeString(value)
            }

            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<SpecItem> {
                    override fun createFromParcel(source: Parcel): SpecItem {
                        // Reads title and then value, matching writeToParcel; both must be
                        // non-null.
                        return SpecItem(source.readString()!!, source.readString()!!)
                    }

                    override fun newArray(size: Int): Array<SpecItem?> {
                        return arrayOfNulls(size)
                    }
                }
            }
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Spec> {
                override fun createFromParcel(source: Parcel): Spec {
                    // The arguments are evaluated in order, which keeps the reads in the same
                    // order as Spec.writeToParcel.
                    return Spec(
                        source.readString()!!,
                        source.readString(),
                        source.readInt().let { size ->
                            ArrayList<SpecItem>(size).apply {
                                repeat(size) {
                                    add(SpecItem.CREATOR.createFromParcel(source))
                                }
                            }
                        }
                    )
                }

                override fun newArray(size: Int): Array<Spec?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ItemDetail> {
            override fun createFromParcel(source: Parcel): ItemDetail {
                // Reads proceed argument by argument in constructor order, which matches the write
                // order, so reordering the constructor's parameters would desynchronize them.
                @Suppress("RemoveExplicitTypeArguments")
                return ItemDetail(
                    source.readLong(),
                    source.readString(),
                    source.readString(),
                    source.readInt().let { size ->
                        ArrayList<Item.Category>(size).apply {
                            repeat(size) {
                                // Category, Label, Media and Price are rebuilt through the
                                // kotlinx.parcelize parcelableCreator lookup rather than a
                                // hand-written CREATOR.
                                add(parcelableCreator<Item.Category>().createFromParcel(source))
                            }
                        }
                    },
                    source.readString()!!,
                    source.readString(),
                    when (source.readInt()) {
                        0 -> null
                        else -> parcelableCreator<Item.Price>().createFromParcel(source)
                    },
                    source.readInt().let { size ->
                        ArrayList<Item.Label>(size).apply {
                            repeat(size) {
                                add(parcelableCreator<Item.Label>().createFromParcel(source))
                            }
                        }
                    },
                    source.readInt().let { size ->
                        ArrayList<Media>(size).apply {
                            repeat(size) {
                                add(parcelableCreator<Media>().createFromParcel(source))
                            }
                        }
                    },
                    source.readString(),
                    source.readString(),
                    when (source.readInt()) {
                        0 -> null
                        else -> StoreLink.CREATOR.createFromParcel(source)
                    },
                    when (source.readInt()) {
                        0 -> null
                        else -> Spec.CREATOR.createFromParcel(source)
                    }
                )
            }

            // Parcel uses this when it reads arrays of ItemDetail; slots start as null.
            override fun newArray(size: Int): Array<ItemDetail?> {
                return arrayOfNulls(size)
            }
        }
    }
}
