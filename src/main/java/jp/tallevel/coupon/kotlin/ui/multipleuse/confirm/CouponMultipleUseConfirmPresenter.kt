/*
 * Drives the confirmation step for using several coupons at once. On start it sends the coupon ids
 * held in the shared view model to the confirm API, and the result goes to an observer built with
 * this presenter. Tapping use either asks for confirmation in a dialog or, when cancel is enabled,
 * goes straight to agreement. Agreeing submits selectedCoupons with a callback that resets the
 * view model's multiple-use state and moves to the display screen.
 */
package jp.tallevel.coupon.kotlin.ui.multipleuse.confirm

import io.reactivex.disposables.CompositeDisposable

import jp.tallevel.api.di.kotlin.SchedulerProvider
import jp.tallevel.api.di.kotlin.SchedulerProviderInterface
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.api.repository.core.CouponApi
import jp.tallevel.api.repository.core.confirmMultipleCoupon
import jp.tallevel.api.repository.core.useMultipleCoupon
import jp.tallevel.core.R
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.coupon.CouponAnalytics
import jp.tallevel.coupon.CouponCommonUtils
import jp.tallevel.coupon.kotlin.ui.CouponViewModel
import jp.tallevel.datamodel.Coupon
import jp.tallevel.datamodel.CouponMultipleConfirmation
import jp.tallevel.datamodel.CouponMultipleUse

class CouponMultipleUseConfirmPresenter(
    override val view: CouponMultipleUseConfirmContract.View,
    internal val viewModel: CouponViewModel = CouponViewModel.getInstance(),
    private val service: CouponApi =
        ApiServiceFactory.createServiceFor(CouponApi::class.java),
    private val schedulers: SchedulerProviderInterface = SchedulerProvider,
    internal val resourceUtils: ResourceUtils = ResourceUtils,
    private val analytics: CouponAnalytics = CouponAnalytics.get(),
    internal val couponCommonUtils: CouponCommonUtils = CouponCommonUtils.get()
) : CouponMultipleUseConfirmContract.Presenter {

    internal var isLoaded: Boolean = false
    override var loading: Boolean = false
    /**
     * The view itself doubles as the error receiver, so API errors surface on the same screen.
     */
    override val apiErrorReceiver: ApiErrorReceiver = view

    // Disposables
    internal val compositeDisposable: CompositeDisposable = CompositeDisposable()

    /**
     * Coupons sent to the use API by completeCoupon; it sends whatever this list holds at the time
     * of the tap.
     */
    internal val selectedCoupons: MutableList<Coupon> = ArrayList()

    override fun isCancelEnabled() = viewModel.isCancelEnabled

    override fun onViewCreated() {
        view.setupViews()
    }

    override fun onStart() {
        loadList()
    }

    override fun onDestroyView() {
        compositeDisposable.dispose()
    }

    override fun onTapUse() {
        // With cancel enabled no coupon is consumed here, so the confirmation dialog is skipped.
        if (isCancelEnabled()) {
            onTapAgree()
        } else {
            val message =
                resourceUtils.getString(R.string.coupon_multiple_use_confirmation_message)
            view.showUseConfirmDialog(message)
        }
    }

    override fun onTapCancel() {
        view.closeWindow()
    }

    override fun onTapAgree() {
        // In cancel mode agreeing only navigates and never calls the use API or resets the view
        // model.
        if (isCancelEnabled()) {
            view.moveToDisplayMultipleCouponsScreen()
        } else {
            completeCoupon {
                // Reset the multiple use state
                viewModel.resetMultipleUse()

                view.moveToDisplayMultipleCouponsScreen()
            }
        }
    }

    private fun loadList() {
        // Returns early while a request is in flight or the list was already loaded, so repeated
        // onStart calls don't resend the confirm request.
        if (loading || isLoaded) return

        // Both the existing and the new multiple-use ids come from the shared view model, so it
        // must be filled before this screen starts.
        val multipleUseCouponIds = viewModel.getMultipleUseCouponIds()
        val newMultipleUseCouponIds = viewModel.getNewMultipleUseCouponIds()
        val confirmMultipleCoupon = confirmMultipleCoupon(
            service,
            multipleUseCouponIds,
            newMultipleUseCouponIds
        )
        confirmMultipleCoupon
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.mainThread())
            .subscribe(LoadListObserver(this))
    }

    internal fun isEquals(
        newMultipleUseCouponIds: List<Long>,
        content: CouponMultipleConfirmation
    ): Boolean {
        // True when both hold the same set of user coupon ids
        val requestIds = newMultipleUseCouponIds.toSet()
        // Duplicates collapse in both sets: a request [1, 2, 2] and coupons with ids 2 and 1 both
        // give {1, 2}, so the result is true.
        val merchantIds = content.coupons.map { it.userCouponId }.toSet()
        // Equal sizes plus containsAll means the two sets are equal, whatever the order of ids.
        if (requestIds.size != merchantIds.size) return false
        return requestIds.containsAll(merchantIds)
    }

    private fun completeCoupon(finishListener: () -> Unit) {
        // Ignores the tap while loading is true, so a second tap can't submit the coupons twice
        // during a request.
        if (loading) return

        val observable = useMultipleCoupon(service, selectedCoupons)
        observable
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.mainThread())
            .subscribe(CompleteCouponObserver(this, finishListener))
    }

    internal fun doSomeAnalytics(result: CouponMultipleUse) {
        analytics.sendUseEvent(result)
    }
}
