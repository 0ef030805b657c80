/*
 * Brand holds one brand record: an id, a name, an optional link URI, an optional image URI and a
 * favorite flag that defaults to false. Moshi reads and writes it as JSON through the generated
 * BrandJsonAdapter. The Parcel constructor, writeToParcel and CREATOR let it travel between
 * Android components, and the constructor must read fields in exactly the order writeToParcel
 * writes them.
 */
package jp.tallevel.datamodel

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel

@JsonClass(generateAdapter = true)
data class Brand(
    val id: Long,
    val name: String,
    val url: Uri?,
    val image: Uri?,
    val favorited: Boolean = false
) : DataModel, Parcelable {

    /**
     * Reads fields in writeToParcel's order. The !! on name makes a parcel holding a null string
     * in that slot throw instead of producing a Brand.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readParcelable(Brand::class.java.classLoader),
        parcel.readParcelable(Brand::class.java.classLoader),
        parcel.readInt() != 0
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(name)
        parcel.writeParcelable(url, flags)
        parcel.writeParcelable(image, flags)
        // The flag is stored as int 1 or 0, and the constructor treats any nonzero value as true.
        parcel.writeInt(if (favorited) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android's Parcelable machinery looks for this companion by the name CREATOR, and BrandList
     * calls it directly for each element.
     */
    companion object CREATOR : Parcelable.Creator<Brand> {
        override fun createFromParcel(parcel: Parcel): Brand {
            return Brand(parcel)
        }

        override fun newArray(size: Int): Array<Brand?> {
            return arrayOfNulls(size)
        }
    }
}
