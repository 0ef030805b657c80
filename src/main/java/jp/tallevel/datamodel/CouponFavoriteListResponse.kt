/*
 * Describes a coupon favorites response that Moshi builds from JSON and that Android can carry
 * through a Parcel. It holds a list of FabCoupon entries plus one Coupon. The parcel form writes
 * the list size, then each FabCoupon, then the Coupon. The private constructors read the values
 * back in that same order. Each type's CREATOR companion rebuilds it from a parcel.
 */
package jp.tallevel.datamodel

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel

@JsonClass(generateAdapter = true)
data class CouponFavoriteListResponse(
    @Json(name = "favorite_coupons") val coupons: List<FabCoupon>,
    @Json(name = "change_coupon") val changeCoupon: Coupon
) : DataModel, Parcelable {
    /**
     * Reads in the exact order writeToParcel writes: a count, that many FabCoupons, then the
     * Coupon; e.g. a count of 2 reads two FabCoupons before the Coupon.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readInt().let { size ->
            ArrayList<FabCoupon>(size).apply {
                repeat(size) {
                    add(FabCoupon.CREATOR.createFromParcel(parcel))
                }
            }
        },
        Coupon.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The size goes first so the reader knows how many entries follow; an empty list writes
        // only 0.
        parcel.writeInt(coupons.size)
        coupons.forEach {
            it.writeToParcel(parcel, flags)
        }
        changeCoupon.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    @JsonClass(generateAdapter = true)
    data class FabCoupon(
        val id: Long,
        @Json(name = "user_coupon_id") val userCouponId: Long,
        val title: String
    ) : DataModel, Parcelable {
        /**
         * Two longs then a string, matching writeToParcel; the !! throws if the parcel holds a
         * null string at that spot.
         */
        private constructor(parcel: Parcel) : this(
            parcel.readLong(),
            parcel.readLong(),
            parcel.readString()!!
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(id)
            parcel.writeLong(userCouponId)
            parcel.writeString(title)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<FabCoupon> {
            override fun createFromParcel(parcel: Parcel): FabCoupon {
                return FabCoupon(parcel)
            }

            override fun newArray(size: Int): Array<FabCoupon?> {
                return arrayOfNulls(size)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<CouponFavoriteListResponse> {
        override fun createFromParcel(parcel: Parcel): CouponFavoriteListResponse {
            return CouponFavoriteListResponse(parcel)
        }

        override fun newArray(size: Int): Array<CouponFavoriteListResponse?> {
            return arrayOfNulls(size)
        }
    }
}
