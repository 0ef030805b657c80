/*
 * Carries an optional time limit, an optional member barcode and a list of coupons; Moshi parses
 * it from JSON and Android passes it as a Parcelable. The parcel layout is a 0/1 presence flag
 * before each nullable field, then the coupon count, then each coupon. writeToParcel and the
 * private constructor must follow that layout step for step.
 */
package jp.tallevel.datamodel

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel
import kotlinx.parcelize.parcelableCreator

@JsonClass(generateAdapter = true)
data class CouponMultipleConfirmation(
        @Json(name = "time_limit")
        val timeLimit: CouponContent.TimeLimit?,
        @Json(name = "member_barcode_data")
        val memberBarcodeData: BarcodeData?,
        val coupons: List<Coupon>
) : DataModel, Parcelable {
    /**
     * Reads fields in the order writeToParcel writes them. A flag of 0 skips the nested read, so a
     * null field takes only its flag in the parcel.
     */
    private constructor(p: Parcel) : this(
            timeLimit = if (p.readInt() == 0) {
                null
            } else {
                // parcelableCreator looks up the Parcelable.Creator of TimeLimit by its type.
                parcelableCreator<CouponContent.TimeLimit>().createFromParcel(p)
            },
            memberBarcodeData = if (p.readInt() == 0) {
                null
            } else {
                parcelableCreator<BarcodeData>().createFromParcel(p)
            },
            coupons = List(p.readInt()) { Coupon.CREATOR.createFromParcel(p) }
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            if (timeLimit == null) {
                writeInt(0)
            } else {
                writeInt(1)
                timeLimit.writeToParcel(this, flags)
            }
            if (memberBarcodeData == null) {
                writeInt(0)
            } else {
                writeInt(1)
                memberBarcodeData.writeToParcel(this, flags)
            }
            // The count follows both flags, as the constructor expects. Moving any write here
            // would make the constructor read later fields from the wrong position.
            writeInt(coupons.size)
            for (coupon in coupons) {
                coupon.writeToParcel(this, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CouponMultipleConfirmation> = object : Parcelable.Creator<CouponMultipleConfirmation> {
            override fun newArray(size: Int): Array<CouponMultipleConfirmation?> = arrayOfNulls(size)

            override fun createFromParcel(p: Parcel): CouponMultipleConfirmation = CouponMultipleConfirmation(p)
        }
    }
}
