/*
 * Holds a record of media, tags, items and a staff entry as one value that Moshi maps from JSON
 * and that Android can pass through a Parcel. The Parcel constructor rebuilds an instance by
 * reading fields in exactly the order writeToParcel writes them, so the two must change together.
 * Each list travels as a count followed by its elements, and the nested Media, Tag, Item and
 * StaffFull values write and read their own fields in place. The CREATOR companions are how the
 * platform reaches these constructors.
 */
package jp.tallevel.datamodel.staffstart

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel
import java.util.Date
import kotlinx.parcelize.parcelableCreator

@JsonClass(generateAdapter = true)
data class CoordinatesDetail(
        val id: Long,
        val media: List<Media>,
        @Json(name = "favorite_count") val favoriteCount: Int?,
        val favorited: Boolean,
        @Json(name = "published_at") val publishedAt: Date,
        val comment: String?,
        val tags: List<Tag>,
        @Json(name = "item_headline") val itemHeadline: String,
        val items: List<Item>,
        val staff: StaffFull
) : DataModel, Parcelable {
    /**
     * Reads in writeToParcel's order; each List is sized by the int read just before it, so a
     * stored count of 2 makes List call the element creator twice, consuming two elements from the
     * parcel.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        List(parcel.readInt()) { Media.CREATOR.createFromParcel(parcel) },
        // A presence flag precedes the count value
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readInt() != 0,
        parcel.readSerializable() as Date,
        parcel.readString(),
        List(parcel.readInt()) { parcelableCreator<Tag>().createFromParcel(parcel) },
        parcel.readString()!!,
        List(parcel.readInt()) { parcelableCreator<Item>().createFromParcel(parcel) },
        StaffFull.CREATOR.createFromParcel(parcel)
    )

    /**
     * This sequence is the parcel layout the Parcel constructor reads back; adding, dropping or
     * reordering one write without the matching read shifts every later field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeInt(media.size)
        for (mediaItem in media) {
            mediaItem.writeToParcel(parcel, flags)
        }
        // A null count is stored as a single 0 flag; a count of 5 becomes 1 then 5, so the reader
        // knows whether a second int follows.
        if (favoriteCount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(favoriteCount)
        }
        // The reader treats any non-zero int as true.
        parcel.writeInt(if (favorited) 1 else 0)
        // The Date goes through Java serialization and comes back via readSerializable with a
        // cast.
        parcel.writeSerializable(publishedAt)
        parcel.writeString(comment)
        parcel.writeInt(tags.size)
        for (tag in tags) {
            tag.writeToParcel(parcel, flags)
        }
        parcel.writeString(itemHeadline)
        parcel.writeInt(items.size)
        for (item in items) {
            item.writeToParcel(parcel, flags)
        }
        staff.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int = 0

    /**
     * Wraps a single Uri, written with writeParcelable and rebuilt with readParcelable using this
     * class's class loader; the non-null assertion throws if that slot held null.
     */
    @JsonClass(generateAdapter = true)
    data class Media(val file: Uri) : DataModel, Parcelable {
        constructor(parcel: Parcel) : this(
                parcel.readParcelable(Media::class.java.classLoader)!!
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(file, flags)
        }

        override fun describeContents(): Int = 0

        /**
         * The enclosing constructor calls this directly to read each Media element in place.
         */
        companion object CREATOR : Parcelable.Creator<Media> {
            override fun createFromParcel(parcel: Parcel) = Media(parcel)
            override fun newArray(size: Int): Array<Media?> = arrayOfNulls(size)
        }
    }

    companion object CREATOR : Parcelable.Creator<CoordinatesDetail> {
        override fun createFromParcel(parcel: Parcel) = CoordinatesDetail(parcel)
        override fun newArray(size: Int): Array<CoordinatesDetail?> = arrayOfNulls(size)
    }
}
