/*
 * Drives the barcode/QR coupon screen. It starts a countdown from the coupon's time limit and
 * brightens the screen while resumed. It also turns taps and timeouts into dialogs.
 * isCancelEnabled comes from the constructor flag or, when that is null, the shared view model,
 * and it decides whether the coupon is marked used through the API. completeCoupon runs the
 * request on the io scheduler and observes it on the main thread. It passes an empty string on
 * success, or the error text on failure, to a callback. Its subscription is held in a disposable
 * set that onDestroyView disposes.
 */
package jp.tallevel.coupon.kotlin.ui.barcodeqr

import io.reactivex.SingleObserver
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import jp.tallevel.api.di.kotlin.SchedulerProvider
import jp.tallevel.api.di.kotlin.SchedulerProviderInterface
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.api.repository.core.CouponApi
import jp.tallevel.api.repository.core.useCoupon
import jp.tallevel.core.R
import jp.tallevel.core.toolkit.BarcodeUtil
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.coupon.CouponAnalytics
import jp.tallevel.coupon.CouponCommonUtils
import jp.tallevel.coupon.kotlin.ui.CouponViewModel
import jp.tallevel.datamodel.Coupon
import jp.tallevel.datamodel.CouponUse
import jp.tallevel.datamodel.UsageRule

class CouponBarcodeQrPresenter(override val view: CouponBarcodeQrContract.View,
                               private val cancelEnabled: Boolean?,
                               override val barcodeUtil: BarcodeUtil = BarcodeUtil.get(),
                               internal val viewModel: CouponViewModel = CouponViewModel.getInstance(),
                               private val service: CouponApi = ApiServiceFactory.createServiceFor(CouponApi::class.java),
                               private val schedulers: SchedulerProviderInterface = SchedulerProvider,
                               private val resourceUtils: ResourceUtils = ResourceUtils,
                               private val couponAnalytics: CouponAnalytics = CouponAnalytics.get(),
                               internal val couponCommonUtils: CouponCommonUtils = CouponCommonUtils.get()) : CouponBarcodeQrContract.Presenter {

    /**
     * Once this is disposed in onDestroyView, any subscription added later is disposed at once, so
     * a request started after that delivers no result.
     */
    private val compositeDisposable: CompositeDisposable = CompositeDisposable()

    override var loading: Boolean = false

    /**
     * Read on every access, so a null constructor flag follows later changes to the view model's
     * setting.
     */
    override val isCancelEnabled: Boolean
        get() = cancelEnabled ?: viewModel.isCancelEnabled
    override val buttonLabel: String
        get() = if (isCancelEnabled) {
            resourceUtils.getString(R.string.coupon_barcode_use_button)
        } else {
            resourceUtils.getString(R.string.coupon_barcode_close_button)
        }

    override val apiErrorReceiver: ApiErrorReceiver
        get() = view

    override fun onViewCreated() {
        view.setupViews()
        // No countdown starts when the coupon or its time limit is null; for example, a time of 5
        // gives startCountDown(300).
        view.coupon?.let { coupon ->
            coupon.timeLimit?.let { timeLimit ->
                view.startCountDown(timeLimit.time * 60L)
            }
        }
    }

    override fun onStart() {
        // Do nothing.
    }

    override fun onResume() {
        view.makeScreenBrighter()
        view.tickToLowFreq(false)
    }

    override fun onPause() {
        view.unsetScreenBrightness()
        view.tickToLowFreq(true)
    }

    override fun onDestroyView() {
        compositeDisposable.dispose()
    }

    override fun onTapUse() {
        // With cancel enabled the dialog asks to consume the coupon. Otherwise it asks to close,
        // using a separate text for UNLIMITED coupons and the limited text when the coupon is
        // null.
        val message = if (isCancelEnabled) {
            resourceUtils.getString(R.string.coupon_detail_consume_title)
        } else {
            view.coupon?.let { coupon ->
                if (coupon.usageRule == UsageRule.UNLIMITED) {
                    resourceUtils.getString(R.string.coupon_barcode_confirmation_message_to_close_dialog_unlimited)
                } else {
                    resourceUtils.getString(R.string.coupon_barcode_confirmation_message_to_close_dialog)
                }
            } ?: resourceUtils.getString(R.string.coupon_barcode_confirmation_message_to_close_dialog)
        }
        view.showConfirmCompleteDialog(message)
    }

    override fun onCountDownFinished() {
        val coupon = view.coupon ?: return
        if (isCancelEnabled) {
            // On timeout the use is still sent when cancel is enabled, but the empty callback
            // ignores the result. The time-out dialog is shown at once, without waiting for the
            // request.
            completeCoupon(coupon) {}
        }
        // An absent time limit gives an empty dialog message.
        view.showTimeOutDialog(coupon.timeLimit?.timeOverText ?: "")
    }

    override fun onTapCloseOrBack() {
        // With cancel enabled, closing finishes immediately. Otherwise the user must confirm, and
        // agreeing in onTapAgreeToComplete then only finishes.
        if (isCancelEnabled) {
            view.finish()
            return
        }
        val message = view.coupon?.let { coupon ->
            if (coupon.usageRule == UsageRule.UNLIMITED) {
                resourceUtils.getString(R.string.coupon_barcode_confirmation_message_to_close_dialog_unlimited)
            } else {
                resourceUtils.getString(R.string.coupon_barcode_confirmation_message_to_close_dialog)
            }
        } ?: resourceUtils.getString(R.string.coupon_barcode_confirmation_message_to_close_dialog)
        view.showConfirmCompleteDialog(message)
    }

    override fun onTapAgreeToComplete() {
        // A null coupon does nothing here, not even finish.
        val coupon = view.coupon ?: return

        val successMessage = resourceUtils.getString(R.string.coupon_detail_consume_complete)

        if (isCancelEnabled) {
            // Success passes an empty string, so ifEmpty swaps in the success text. An error text
            // is shown as is.
            completeCoupon(coupon) { errorMessage ->
                view.showUsedMessageDialogAndFinish(errorMessage.ifEmpty { successMessage })
            }
        } else {
            view.finish()
        }
    }

    override fun onTapConfirmTimeOut() {
        view.finish()
    }

    private fun completeCoupon(coupon: Coupon, finishListener: (String) -> Unit) {
        // The request runs on io whatever the operator order, and the callbacks run on the main
        // thread.
        service.useCoupon(coupon).observeOn(schedulers.mainThread())
                .subscribeOn(schedulers.io())
                .subscribe(object : SingleObserver<CouponUse> {
                    override fun onSubscribe(d: Disposable) {
                        compositeDisposable.add(d)
                    }

                    override fun onSuccess(t: CouponUse) {
                        // Analytics are sent only on success, and before the callback runs.
                        doSomeAnalytics(t)
                        postProcess("", finishListener)
                    }

                    override fun onError(e: Throwable) {
                        // A throwable with no message falls back to its string form, so the text
                        // passed on is never empty.
                        postProcess(e.localizedMessage ?: e.toString(), finishListener)
                    }
                })
    }

    internal fun doSomeAnalytics(coupon: CouponUse) {
        couponAnalytics.sendCouponUsedEvent(coupon)
    }

    internal fun postProcess(errorMessage: String, finishListener: (String) -> Unit) {
        finishListener.invoke(errorMessage)
    }

}
