/*
 * Splits closing a coupon screen between two roles. The presenter takes the close or back tap, and
 * the view reacts to the detected close action and can finish.
 */
package jp.tallevel.coupon.kotlin.ui

/**
 * A coupon display screen that the host activity asks to close (close button or back), and whose
 * presenter decides whether closing needs a confirmation first.
 */
interface CouponCancelableInterface {
    interface View {
        fun onPageCloseActionDetected()

        fun finish()
    }

    interface Presenter {
        fun onTapCloseOrBack()
    }
}
