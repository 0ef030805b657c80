/*
 * Defines the two sides of the barcode/QR coupon screen. The View renders the coupon, runs a
 * countdown, shows dialogs and controls screen brightness. The Presenter receives lifecycle
 * events, taps and the end of the countdown, and decides what the View does. It is driven through
 * onViewCreated, onResume, onPause and onDestroyView. It also receives API results and reports
 * errors back through the View, which acts as the error receiver.
 */
package jp.tallevel.coupon.kotlin.ui.barcodeqr

import android.content.Context
import jp.tallevel.api.kotlin.ApiSingleReceiver
import jp.tallevel.core.presentation.kotlin.PresenterInterface
import jp.tallevel.core.presentation.kotlin.ViewInterface
import jp.tallevel.core.toolkit.BarcodeUtil
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.coupon.kotlin.ui.CouponCancelableInterface
import jp.tallevel.coupon.kotlin.ui.CouponCountDownViewModel
import jp.tallevel.datamodel.Coupon

object CouponBarcodeQrContract {

    /**
     * View
     */
    interface View : ApiErrorReceiver, CouponCancelableInterface.View, ViewInterface<View, Presenter> {

        fun getContext(): Context?

        val coupon: Coupon?

        val countDownViewModel: CouponCountDownViewModel

        fun setupViews()

        /**
         * The presenter passes the coupon's time limit multiplied by 60.
         */
        fun startCountDown(timeLimitSec: Long)

        fun showConfirmCompleteDialog(message: String)

        fun showTimeOutDialog(message: String)

        fun showUsedMessageDialogAndFinish(message: String)

        fun unsetScreenBrightness()

        fun makeScreenBrighter()

        fun tickToLowFreq(on: Boolean)

        fun onDestroyView()
    }

    /**
     * Presenter
     */
    interface Presenter : ApiSingleReceiver, CouponCancelableInterface.Presenter,
            PresenterInterface<View, Presenter> {

        val barcodeUtil: BarcodeUtil

        val isCancelEnabled: Boolean

        val buttonLabel: String

        fun onViewCreated()

        fun onStart()

        fun onResume()

        fun onPause()

        fun onDestroyView()

        fun onTapUse()

        fun onCountDownFinished()

        fun onTapAgreeToComplete()

        fun onTapConfirmTimeOut()
    }
}
