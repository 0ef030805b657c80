/*
 * Holds a list of coupons that Moshi can parse from JSON and that Android can pass as a
 * Parcelable. The parcel is written and read back in the same order.
 */
package jp.tallevel.datamodel

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel

@JsonClass(generateAdapter = true)
data class CouponList(val coupons: List<Coupon>) : DataModel, Parcelable {
    /**
     * Reads the count written first, then creates that many coupons one after another from the
     * same parcel. A count of 0 gives an empty list.
     */
    private constructor(p: Parcel) : this(List(p.readInt()) { Coupon.CREATOR.createFromParcel(p) })

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            // The size has to come before the coupons so that the reading constructor knows how
            // many to create.
            writeInt(coupons.size)
            for (coupon in coupons) {
                coupon.writeToParcel(this, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CouponList> = object : Parcelable.Creator<CouponList> {
            override fun newArray(size: Int): Array<CouponList?> = arrayOfNulls(size)

            override fun createFromParcel(p: Parcel): CouponList = CouponList(p)
        }
    }
}
