/*
 * Describes a horizontal list cassette that Moshi fills from JSON and that is written to Parcels
 * by hand. The order on the parcel is column size, image shape name, item count, then each
 * ListItem. createFromParcel reads the fields back in exactly that order.
 */
package jp.tallevel.datamodel.cassette

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.parcelableCreator

@JsonClass(generateAdapter = true)
data class HorizontalList(
    /** 列数 */
    @Json(name = "column_size")
    val columnSize: Int,
    /** 画像形状 */
    @Json(name = "image_shape")
    val imageShape: ImageShape,
    /** 項目リスト */
    val items: List<ListItem>
) : CassetteDataModel, Parcelable {
    companion object {
        @JvmField
        @Suppress("MemberVisibilityCanBePrivate")
        val CREATOR: Parcelable.Creator<HorizontalList> = Creator()
    }

    class Creator : Parcelable.Creator<HorizontalList> {
        /**
         * The count read before the items sets the range (0 until count), so a count of 0 gives an
         * empty list. ImageShape.valueOf throws for an unknown name.
         */
        override fun createFromParcel(parcel: Parcel) =
            HorizontalList(
                columnSize = parcel.readInt(),
                imageShape = ImageShape.valueOf(parcel.readString()!!),
                items = (0 until parcel.readInt()).map { parcelableCreator<ListItem>().createFromParcel(parcel) })

        override fun newArray(size: Int) =
            arrayOfNulls<HorizontalList?>(size)
    }

    override fun describeContents() =
        0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeInt(columnSize)
        writeString(imageShape.name)
        writeInt(items.size)
        // Each item writes itself and is read back through ListItem's creator. Every item's read
        // must therefore consume exactly what its write produced, or every following item will be
        // read from the wrong position.
        items.forEach { it.writeToParcel(parcel, flags) }
    }
}
