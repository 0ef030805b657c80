/*
 * Holds an image Uri with its Size and can be sent through a Parcel as well as mapped to JSON by
 * generated adapters. writeToParcel writes the Uri as a Parcelable followed by the two ints of
 * Size, and CREATOR reads them back in that same order.
 */
package jp.tallevel.datamodel.cassette

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel

@JsonClass(generateAdapter = true)
data class Image(
    val url: Uri,
    val size: Size
) : DataModel, Parcelable, CassetteSectionLabel {

    @JsonClass(generateAdapter = true)
    data class Size(
        val width: Int,
        val height: Int
    ) : DataModel, Parcelable {
        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // width is written before height, and createFromParcel depends on that order.
            parcel.writeInt(width)
            parcel.writeInt(height)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Size> = object : Parcelable.Creator<Size> {
                override fun createFromParcel(parcel: Parcel) = Size(
                    width = parcel.readInt(),
                    height = parcel.readInt()
                )

                override fun newArray(size: Int) = arrayOfNulls<Size>(size)
            }
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(url, flags)
        // Size is written inline with no marker of its own, so the reading side calls Size.CREATOR
        // directly at the same position.
        size.writeToParcel(parcel, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Image> = object : Parcelable.Creator<Image> {
            override fun createFromParcel(parcel: Parcel) = Image(
                url = parcel.readParcelable(Image::class.java.classLoader)!!,
                size = Size.CREATOR.createFromParcel(parcel)
            )

            override fun newArray(size: Int) = arrayOfNulls<Image>(size)
        }
    }
}
