/*
 * Holds a cart summary made of an optional item count and a has-item flag. Moshi reads it using
 * snake_case JSON names, and it passes between Android components as a Parcelable that writes and
 * reads the two fields in the same order.
 */
package jp.tallevel.app.datamodel

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel

@JsonClass(generateAdapter = true)
data class Cart(
    @Json(name = "item_count") val itemCount: Int?,
    @Json(name = "has_item") val hasItem: Boolean
) : DataModel, Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Cart> = object :
            Parcelable.Creator<Cart> {
            override fun createFromParcel(parcel: Parcel): Cart {
                return Cart(
                    if (parcel.readInt() != 0) {
                        parcel.readInt()
                    } else {
                        null
                    },
                    parcel.readInt() != 0
                )
            }
            override fun newArray(size: Int): Array<Cart?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A presence flag comes before the count. A null count is written as just 0, while a count
        // of 0 is written as 1 then 0, so the two stay distinct when createFromParcel reads them
        // back.
        if (itemCount == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(itemCount)
        }
        // The flag is stored as 1 or 0, and createFromParcel treats any non-zero value as true.
        out.writeInt(
            if (hasItem) {
                1
            } else {
                0
            }
        )
    }
}
