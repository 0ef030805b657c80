/*
 * Drives the screen that shows a set of coupons chosen for multiple use, with an optional
 * countdown, by reacting to view lifecycle calls and taps and telling the view what to show.
 * Whether the coupons are consumed depends on isCancelEnabled(). If it is true, completing or
 * timing out sends the view's currently selected coupons to the API. If it is false, completing
 * only closes the screen. The loading flag and compositeDisposable are shared by every request,
 * and compositeDisposable is disposed in onDestroyView. A successful request goes through
 * postProcess, which clears the multiple-use state, clears the countdown and posts a coupon list
 * refresh event before calling the caller's listener with the completed message.
 */
package jp.tallevel.coupon.kotlin.ui.multipleuse.display

import io.reactivex.SingleObserver
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import jp.tallevel.api.di.kotlin.SchedulerProvider
import jp.tallevel.api.di.kotlin.SchedulerProviderInterface
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.api.repository.core.CouponApi
import jp.tallevel.api.repository.core.useMultipleCoupon
import jp.tallevel.app.event.CouponListRefreshRequestEvent
import jp.tallevel.core.R
import jp.tallevel.core.error.MGReError
import jp.tallevel.core.error.application.MGReApplicationError
import jp.tallevel.core.error.application.MGReApplicationErrorCase
import jp.tallevel.core.error.application.UNSPECIFIED
import jp.tallevel.core.toolkit.rx.RxEventBus
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.coupon.CouponAnalytics
import jp.tallevel.coupon.CouponCommonUtils
import jp.tallevel.coupon.kotlin.ui.CouponViewModel
import jp.tallevel.datamodel.Coupon
import jp.tallevel.datamodel.CouponMultipleUse

class CouponMultipleUseDisplayPresenter(
    override val view: CouponMultipleUseDisplayContract.View,
    private val cancelEnabled: Boolean?,
    internal val viewModel: CouponViewModel = CouponViewModel.getInstance(),
    private val service: CouponApi = ApiServiceFactory.createServiceFor(CouponApi::class.java),
    private val schedulers: SchedulerProviderInterface = SchedulerProvider,
    private val resourceUtils: ResourceUtils = ResourceUtils,
    private val analytics: CouponAnalytics = CouponAnalytics.get(),
    internal val couponCommonUtils: CouponCommonUtils = CouponCommonUtils.get()
) : CouponMultipleUseDisplayContract.Presenter {

    /**
     * Set to true in onSubscribe and to false on success or error. completeCoupon returns at once
     * while it is true, so a second tap or a timeout during a request sends nothing.
     */
    override var loading: Boolean = false

    /**
     * The view itself receives API errors.
     */
    override val apiErrorReceiver: ApiErrorReceiver = view

    /**
     * Holds the API subscription. It is disposed in onDestroyView, so a response that arrives
     * after that is not delivered to the view.
     */
    internal val compositeDisposable = CompositeDisposable()

    /**
     * 未指定なら ViewModel の判定を使う
     */
    override fun isCancelEnabled(): Boolean = cancelEnabled ?: viewModel.isCancelEnabled

    /**
     * The button reads as "use" when cancel is enabled and as "close" otherwise.
     */
    override fun getButtonLabel() = if (isCancelEnabled()) {
        resourceUtils.getString(R.string.coupon_barcode_use_button)
    } else
        resourceUtils.getString(R.string.coupon_barcode_close_button)


    override fun onViewCreated() {
        view.setupViews()
    }

    /**
     * Does nothing until the ViewModel holds a confirmation. timeLimit.time is multiplied by 60
     * before it is passed on, so a time of 5 starts a countdown of 300.
     */
    override fun onViewSetup() {
        viewModel.couponMultipleConfirmation?.let {
            view.onDidLoad(it)
            it.timeLimit?.let { timeLimit ->
                view.startCountDown(timeLimit.time.toLong() * 60L)
            }
        }
    }

    override fun onDestroyView() {
        compositeDisposable.dispose()
    }

    override fun onResume() {
        view.getCountDownViewModel().onResume()
        view.setScreenBright(true)
    }

    override fun onPause() {
        view.getCountDownViewModel().onPause()
        view.setScreenBright(false)
    }

    /**
     * When cancel is enabled the coupons are consumed with a no-op listener. The timeout dialog is
     * shown at once without waiting for that response, and it shows empty text when there is no
     * time limit.
     */
    override fun onCountDownFinished() {
        if (isCancelEnabled()) {
            completeCoupon(true) { }
        }
        view.showTimeOutDialog(viewModel.couponMultipleConfirmation?.timeLimit?.timeOverText ?: "")
    }

    override fun onTapCancelCouponItem(coupon: Coupon) {
        view.showConfirmCancelItemFromMultipleUseSetDialog(
            resourceUtils.getString(R.string.coupon_multiple_use_cancel_multiple_use_confirmation_message),
            coupon
        )
    }

    /**
     * The coupon is removed from both the ViewModel and the view. The prompt to go back appears
     * only when the view reports that no selected coupons remain.
     */
    override fun onTapAgreeToCancelItemFromMultipleUseSet(coupon: Coupon) {
        viewModel.removeFromMultipleUse(coupon)
        view.removeCouponFromMultipleUseSet(coupon)
        if (view.getCurrentSelectedCoupons().isEmpty()) {
            view.showMoveToPreviousPage(
                resourceUtils.getString(R.string.coupon_multiple_use_back_to_previous_message)
            )
        }
    }

    /**
     * When cancel is enabled, the completedMessage from the API response becomes the text of the
     * go-back prompt. Otherwise the screen simply closes.
     */
    override fun onTapAgreeToComplete() {

        if (isCancelEnabled()) {
            completeCoupon(false) {
                view.showMoveToPreviousPage(it)
            }
        } else
            view.finish()
    }

    override fun onTapAgreeToMovePrevious() {
        view.finish()
    }

    override fun onTapConfirmTimeOut() {
        view.finish()
    }

    /**
     * With cancel enabled, back closes without asking. Otherwise the user must first confirm the
     * close message.
     */
    override fun onTapCloseOrBack() {
        if (isCancelEnabled()) view.finish()
        else
            view.showConfirmCompleteDialog(resourceUtils.getString(R.string.coupon_multiple_use_close_message))
    }

    override fun onTapComplete() {
        view.showConfirmCompleteDialog(
            if (isCancelEnabled())
                resourceUtils.getString(R.string.coupon_multiple_use_consume_message)
            else resourceUtils.getString(R.string.coupon_multiple_use_close_message)
        )
    }

    private fun completeCoupon(calledByTimeOut: Boolean, finishListener: (String) -> Unit) {
        if (loading) {
            return
        }

        // The coupons are taken from the view at the moment of the call, not from the ViewModel.
        val couponIdList = view.getCurrentSelectedCoupons()

        // The request runs on the io scheduler and the result is observed on the main thread,
        // where the view is updated.
        service.useMultipleCoupon(couponIdList)
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.mainThread())
            .subscribe(object : SingleObserver<CouponMultipleUse> {
                override fun onSubscribe(d: Disposable) {
                    // loading is set on subscription, so the guard above only holds from this
                    // point on.
                    loading = true
                    compositeDisposable.add(d)
                }

                override fun onSuccess(couponMultipleUse: CouponMultipleUse) {
                    loading = false
                    // Analytics are sent only for a non-empty completed message. postProcess runs
                    // either way, so an empty message still resets the state and is passed to the
                    // listener.
                    if (couponMultipleUse.completedMessage.isNotEmpty()) {
                        doSomeAnalytics(couponMultipleUse)
                    }
                    postProcess(couponMultipleUse.completedMessage, finishListener)
                }

                // On failure the error is shown; the multiple-use state is kept and
                // finishListener is never called.
                override fun onError(e: Throwable) {
                    loading = false
                    // Errors that are not MGReError are wrapped as an UNSPECIFIED application
                    // error that carries the original message.
                    handleError(e as? MGReError ?: MGReApplicationError(MGReApplicationErrorCase.UNSPECIFIED, e.message))
                }
            })
    }

    internal fun doSomeAnalytics(result: CouponMultipleUse) {
        analytics.sendUseEvent(result)
    }

    // 複数利用の状態を破棄し、クーポン一覧の再読み込みを通知する
    internal fun postProcess(message: String, finishListener: (String) -> Unit) {
        // The multiple-use state is reset before the refresh event is posted and before the
        // listener runs.
        viewModel.resetMultipleUse()
        view.getCountDownViewModel().clear()
        RxEventBus.post(CouponListRefreshRequestEvent())
        finishListener(message)
    }
}
