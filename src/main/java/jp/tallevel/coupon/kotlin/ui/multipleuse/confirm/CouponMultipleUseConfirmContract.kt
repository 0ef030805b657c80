/*
 * Declares the view and presenter pair for the multiple-use confirmation screen. The presenter
 * drives loading, the use dialog and navigation. The view only renders and navigates when asked.
 */
package jp.tallevel.coupon.kotlin.ui.multipleuse.confirm

import jp.tallevel.api.kotlin.ApiSingleReceiver
import jp.tallevel.core.presentation.kotlin.PresenterInterface
import jp.tallevel.core.presentation.kotlin.ViewInterface
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.datamodel.CouponMultipleConfirmation

object CouponMultipleUseConfirmContract {

    interface View : ViewInterface<View, Presenter>, ApiErrorReceiver {
        fun setupViews()

        /** Shows the coupons the server confirmed for using together. */
        fun onDidLoad(confirmation: CouponMultipleConfirmation)

        fun showUseConfirmDialog(message: String)

        fun closeWindow()

        fun moveToDisplayMultipleCouponsScreen()
    }

    interface Presenter : PresenterInterface<View, Presenter>, ApiSingleReceiver {
        /**
         * The view reads this when it opens the display screen and passes it there as an intent
         * argument.
         */
        fun isCancelEnabled(): Boolean

        fun onViewCreated()

        fun onStart()

        fun onDestroyView()

        fun onTapUse()

        fun onTapCancel()

        /**
         * Called only from the OK button of the dialog opened by showUseConfirmDialog.
         */
        fun onTapAgree()
    }
}
