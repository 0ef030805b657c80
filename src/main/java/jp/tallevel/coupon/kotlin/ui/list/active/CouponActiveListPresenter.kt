/*
 * Loads active coupons page by page from CouponApi and hands the results to the View, using the
 * loading flag and paging state that ApiPagingReceiver declares. A refresh clears paging before
 * requesting, while load-more continues from the stored paging. onDestroyView and
 * onReturnForeground only set shouldRefreshCoupon, and the next onStart performs the refresh.
 */
package jp.tallevel.coupon.kotlin.ui.list.active

import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.api.repository.core.CouponApi
import jp.tallevel.api.response.kotlin.ApiResponsePaging
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.datamodel.Coupon

class CouponActiveListPresenter
/**
 * Java callers also get a one-argument constructor, which creates the CouponApi service from
 * ApiServiceFactory.
 */
@JvmOverloads
constructor(override val view: CouponActiveListContract.View,
            private val service: CouponApi = ApiServiceFactory.createServiceFor(CouponApi::class.java)
) : CouponActiveListContract.Presenter {

    override val apiErrorReceiver: ApiErrorReceiver
        get() = view

    // Blocks overlapping requests, because onRefresh, onLoadMore and loadList all return while it
    // is true.
    override var loading: Boolean = false

    override var paging: ApiResponsePaging? = null

    private var shouldRefreshCoupon = false

    override fun onViewCreated() {
        view.setupViews()
    }

    override fun onStart() {
        // For example, after onDestroyView sets the flag, the next onStart clears it and then
        // refreshes, so a later onStart does not refresh again.
        if (!isLoaded || shouldRefreshCoupon) {
            shouldRefreshCoupon = false
            onRefresh()
        }
    }

    override fun onDestroyView() {
        shouldRefreshCoupon = true
    }

    override fun onReturnForeground() {
        shouldRefreshCoupon = true
    }

    override fun onLoadMore() {
        if (loading) return
        loadList()
    }

    override fun onRefresh() {
        if (loading) return
        // Dropping the stored paging before loadList means the request is not based on earlier
        // pages.
        paging = null

        loadList()
    }

    override fun onDataClick(data: Coupon) {
        view.moveToDetail(data)
    }

    private fun loadList() {
        if (hasNext && !loading) {

            // The request runs on the io scheduler, and its result is observed on the main thread,
            // where the View is updated.
            service.getList(pagingParameters)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(loadListObserver(this))
        }
    }

}
