/*
 * Presents the favorite coupon list and decides when to fetch it. The view's creation calls back
 * into setupViews, and setup triggers the first load. Later loads come from a manual refresh, or
 * from onStart after the view was destroyed or the app returned to the foreground. Each load runs
 * on the io scheduler, is observed on the main thread and is handed to FavoriteListObserver with
 * this presenter.
 */
package jp.tallevel.coupon.kotlin.ui.list.favorite

import jp.tallevel.api.di.kotlin.SchedulerProvider
import jp.tallevel.api.di.kotlin.SchedulerProviderInterface
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.api.repository.core.CouponApi
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.datamodel.Coupon

/**
 * service and schedulers default to the real API factory and SchedulerProvider, so other instances
 * can be passed in instead.
 */
class CouponFavoriteListPresenter(
        override val view: CouponFavoriteListContract.View,
        private val service: CouponApi = ApiServiceFactory.createServiceFor(CouponApi::class.java),
        private val schedulers: SchedulerProviderInterface = SchedulerProvider
) : CouponFavoriteListContract.Presenter {

    override val apiErrorReceiver: ApiErrorReceiver = view

    /**
     * The setter passes every change to view.setLoadingState, so the view's loading indicator
     * follows this flag.
     */
    override var loading: Boolean = false
        set(value) {
            field = value
            view.setLoadingState(value)
        }

    /**
     * Set by onDestroyView and onReturnForeground and read by onStart, so the list reloads the
     * next time the screen becomes visible.
     */
    var shouldRefreshCoupon: Boolean = false

    override fun onViewCreated() = view.setupViews()
    override fun onViewSetup() = loadList()

    override fun onStart() {
        if (shouldRefreshCoupon) {
            onRefresh()
        }
    }

    override fun onDestroyView() {
        shouldRefreshCoupon = true
    }

    override fun onReturnForeground() {
        shouldRefreshCoupon = true
    }

    override fun onRefresh() {
        if (loading) return
        loadList()
    }

    override fun onDataClick(data: Coupon) = view.moveToDetail(data)

    private fun loadList() {
        // This check is needed as well as the one in onRefresh, because onViewSetup calls loadList
        // directly.
        if (loading) return
        service.getFavoriteList()
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.mainThread())
                .subscribe(FavoriteListObserver(this))
    }


}
