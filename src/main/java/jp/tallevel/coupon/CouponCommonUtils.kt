/*
 * Fires the coupon-use post event through the event task manager, wrapping either a single
 * CouponUse or a CouponMultipleUse as the task extra. Both paths use the same event case and
 * differ only in the extra. get() creates the shared instance lazily, and clear() drops it so the
 * next get() builds a new one.
 */
package jp.tallevel.coupon

import android.content.Context

import jp.tallevel.app.eventtask.MGReEventTaskManager
import jp.tallevel.app.eventtask.event.MGReEventCase
import jp.tallevel.app.eventtask.event.useCouponPostEvent
import jp.tallevel.app.eventtask.task.MGReTaskCouponUseExtra
import jp.tallevel.datamodel.CouponMultipleUse
import jp.tallevel.datamodel.CouponUse

class CouponCommonUtils(
    private val eventTaskManager: MGReEventTaskManager = MGReEventTaskManager
) {

    fun executeCouponUseEventTask(context: Context, usedCoupon: CouponUse) {
        eventTaskManager.execute(context, MGReEventCase.useCouponPostEvent, MGReTaskCouponUseExtra.of(usedCoupon))
    }

    fun executeUsedMultipleUseCouponEventTask(context: Context, couponMultipleUse: CouponMultipleUse) {
        eventTaskManager.execute(context, MGReEventCase.useCouponPostEvent, MGReTaskCouponUseExtra.of(couponMultipleUse))
    }

    companion object {
        private var instance: CouponCommonUtils? = null

        fun get(): CouponCommonUtils {
            return instance ?: synchronized(this) {
                if (instance == null) {
                    instance = CouponCommonUtils()
                }
                instance!!
            }
        }

        /**
         * Locks the companion, the same lock get() uses, so a reset cannot interleave with
         * creation.
         */
        @Synchronized
        fun clear() {
            instance = null
        }
    }
}
