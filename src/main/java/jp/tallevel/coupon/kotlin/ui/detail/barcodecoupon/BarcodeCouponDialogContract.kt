/*
 * Defines the two sides of the barcode coupon dialog: the presenter gets lifecycle and click
 * events, and the view carries out setup, brightness changes, confirmation messages and closing.
 */
package jp.tallevel.coupon.kotlin.ui.detail.barcodecoupon

import jp.tallevel.core.presentation.kotlin.PresenterInterface
import jp.tallevel.core.presentation.kotlin.ViewInterface
import jp.tallevel.datamodel.Coupon

object BarcodeCouponDialogContract {
    interface Presenter : PresenterInterface<View, Presenter> {
        fun onStart()
        fun onResume()
        fun onPause()
        fun onClickClose()
        fun onClickConfirmYes()
    }

    interface View : ViewInterface<View, Presenter> {
        fun setupViews()
        /**
         * The coupon the dialog is showing, read by the presenter to choose which confirmation
         * text to use.
         */
        val coupon: Coupon
        fun makeScreenBrighter()
        fun unsetScreenBrightness()
        fun close()
        fun showCloseConfirmationMessageUnlimited()
        fun showCloseConfirmationMessage()
    }
}
