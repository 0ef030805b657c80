/*
 * Models a published notice decoded from JSON, with an optional brand, link and media list, and
 * copies it field by field through a Parcel. The nullable brand gets a 0 or 1 flag, the view type
 * is stored by its enum name, the date is stored as a Serializable, and media is written as a
 * count followed by each item. Creator reads the fields in this same order.
 */
package jp.tallevel.datamodel

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel
import java.util.Date
import kotlinx.parcelize.parcelableCreator

@JsonClass(generateAdapter = true)
data class Information(
    val id: Long,
    val title: String,
    val brand: Brand?,
    val description: String?,
    @Json(name = "view_type") val viewType: ViewType,
    val url: Uri?,
    @Json(name = "link_label") val linkLabel: String?,
    @Json(name = "published_at") val publishedAt: Date,
    override val media: List<Media>
) : DataModel, Parcelable, MediaInterface {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(this.id)
        parcel.writeString(this.title)
        // A flag of 0 means no brand follows. A flag of 1 means the brand's own parcel data comes
        // next, and the reader checks this flag before calling Brand.CREATOR.
        parcel.writeInt(if (this.brand == null) 0 else 1)
        if (this.brand != null) {
            this.brand.writeToParcel(parcel, flags)
        }
        parcel.writeString(this.description)
        parcel.writeString(this.viewType.name)
        parcel.writeParcelable(this.url, flags)
        parcel.writeString(this.linkLabel)
        // Date is not Parcelable, so it goes through Java serialization here and is cast back to
        // Date on read.
        parcel.writeSerializable(this.publishedAt)
        val mediaList = this.media
        parcel.writeInt(mediaList.size)
        mediaList.forEach { it.writeToParcel(parcel, flags) }
    }

    class Creator : Parcelable.Creator<Information> {
        override fun createFromParcel(parcel: Parcel): Information {
            return Information(
                parcel.readLong(),
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else Brand.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                ViewType.valueOf(parcel.readString()!!),
                parcel.readParcelable(Information::class.java.classLoader),
                parcel.readString(),
                parcel.readSerializable() as Date,
                ArrayList<Media>().apply {
                    // The range end is read from the parcel once, before the loop starts, which
                    // gives the count that writeToParcel wrote. Each Media is then read through
                    // the creator returned by parcelableCreator.
                    for (i in 0 until parcel.readInt()) {
                        this.add(parcelableCreator<Media>().createFromParcel(parcel))
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<Information?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }
}
