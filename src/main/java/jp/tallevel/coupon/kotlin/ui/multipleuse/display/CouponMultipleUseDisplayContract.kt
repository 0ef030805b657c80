/*
 * Pairs the view and the presenter of the multiple-use coupon display screen. The View renders the
 * confirmation, the countdown, refresh state and dialogs, and the Presenter takes lifecycle
 * events, taps and API results. Both also extend the shared CouponCancelableInterface contracts,
 * and the View receives API errors through ApiErrorReceiver.
 */
package jp.tallevel.coupon.kotlin.ui.multipleuse.display

import android.content.Context

import jp.tallevel.api.kotlin.ApiSingleReceiver
import jp.tallevel.core.presentation.kotlin.PresenterInterface
import jp.tallevel.core.presentation.kotlin.ViewInterface
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.coupon.kotlin.ui.CouponCancelableInterface
import jp.tallevel.coupon.kotlin.ui.CouponCountDownViewModel
import jp.tallevel.datamodel.Coupon
import jp.tallevel.datamodel.CouponMultipleConfirmation

object CouponMultipleUseDisplayContract {

    interface View : ApiErrorReceiver, ViewInterface<View, Presenter>, CouponCancelableInterface.View {

        /**
         * Nullable, so callers have to handle a missing context.
         */
        fun getContext(): Context?

        fun getCountDownViewModel(): CouponCountDownViewModel

        fun getCurrentSelectedCoupons(): List<Coupon>

        fun startCountDown(timeLimitSec: Long)

        fun setRefreshing(refreshing: Boolean)

        fun setScreenBright(setBright: Boolean)

        fun setupViews()

        fun removeCouponFromMultipleUseSet(coupon: Coupon)

        fun onDidLoad(multipleConfirmation: CouponMultipleConfirmation)

        fun showConfirmCompleteDialog(message: String)

        /**
         * This and onTapAgreeToCancelItemFromMultipleUseSet both carry the coupon, so the coupon
         * in the dialog can be handed back to the presenter.
         */
        fun showConfirmCancelItemFromMultipleUseSetDialog(message: String, coupon: Coupon)

        fun showMoveToPreviousPage(message: String)

        fun showTimeOutDialog(message: String)

        fun onDestroyView()
    }

    /**
     * Also receives API call results through ApiSingleReceiver.
     */
    interface Presenter : ApiSingleReceiver, PresenterInterface<View, Presenter>, CouponCancelableInterface.Presenter {

        fun onDestroyView()

        fun onViewCreated()

        fun onViewSetup()

        fun onTapComplete()

        fun onTapCancelCouponItem(coupon: Coupon)

        fun onTapAgreeToComplete()

        fun onTapConfirmTimeOut()

        fun onTapAgreeToCancelItemFromMultipleUseSet(coupon: Coupon)

        fun onTapAgreeToMovePrevious()

        fun onResume()

        fun onPause()

        fun onCountDownFinished()

        fun getButtonLabel(): String

        /**
         * A flag with the same name is passed to CouponMultipleUseDisplayAdapter's constructor.
         */
        fun isCancelEnabled(): Boolean
    }
}
