/*
 * BrandList pairs a select_required flag with a list of Brand records. JSON goes through the
 * generated BrandListJsonAdapter. For Parcel, the flag is written first, then the element count,
 * then each Brand inline, and the constructor reads them back in that same order.
 */
package jp.tallevel.datamodel

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel

@JsonClass(generateAdapter = true)
data class BrandList(
    @Json(name = "select_required") val selectRequired: Boolean,
    val brands: List<Brand>
) : DataModel, Parcelable {
    /**
     * Reads the count, then calls Brand's CREATOR that many times. For example, a count of 2
     * consumes two consecutive Brand records.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt() != 0,
        List(parcel.readInt()) { Brand.CREATOR.createFromParcel(parcel) }
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The flag goes before the count because the constructor reads it first.
        parcel.writeInt(if (selectRequired) 1 else 0)
        parcel.writeInt(brands.size)
        for (brand in brands) {
            brand.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BrandList> {
        override fun createFromParcel(parcel: Parcel): BrandList {
            return BrandList(parcel)
        }

        override fun newArray(size: Int): Array<BrandList?> {
            return arrayOfNulls(size)
        }
    }
}
