/*
 * Parcelable task extra that turns single and multiple coupon use results into one shape: a
 * completion flag, a flag telling which source built it, and a list of id, user coupon id and
 * title entries. Callers build it through the two of factories.
 */
package jp.tallevel.app.eventtask.task

import android.os.Parcelable

import jp.tallevel.datamodel.CouponMultipleUse
import jp.tallevel.datamodel.CouponUse

import kotlinx.parcelize.Parcelize

/**
 * Extra data for coupon use task. It can hold multiple coupons at once.
 */
@Parcelize
data class MGReTaskCouponUseExtra(
    val useCompleted: Boolean,
    val multipleUse: Boolean,
    val coupons: List<CouponInfo>
) : MGReEventTask.Extra, Parcelable {

    companion object {
        /**
         * Wraps a single use as a one-element list with multipleUse false.
         */
        fun of(couponUse: CouponUse): MGReTaskCouponUseExtra {
            return MGReTaskCouponUseExtra(
                useCompleted = couponUse.useCompleted,
                multipleUse = false,
                coupons = listOf(
                    CouponInfo(
                        id = couponUse.id,
                        userCouponId = couponUse.userCouponId,
                        title = couponUse.title
                    )
                )
            )
        }

        /**
         * Keeps the source coupon order; an empty source list gives an empty list.
         */
        fun of(couponMultipleUse: CouponMultipleUse): MGReTaskCouponUseExtra {
            return MGReTaskCouponUseExtra(
                useCompleted = couponMultipleUse.useCompleted,
                multipleUse = true,
                coupons = couponMultipleUse.coupons.map {
                    CouponInfo(
                        id = it.id,
                        userCouponId = it.userCouponId,
                        title = it.title
                    )
                }
            )
        }
    }

    @Parcelize
    data class CouponInfo(
        val id: Long,
        val userCouponId: Long,
        val title: String
    ) : Parcelable
}
