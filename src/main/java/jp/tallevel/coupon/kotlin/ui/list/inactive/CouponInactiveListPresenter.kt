/*
 * Loads inactive coupons page by page. onStart loads only when nothing is loaded yet, and
 * onLoadMore asks for the next page. onRefresh drops the stored paging and then loads again. Every
 * path goes through loadList, which fetches getInactiveList with pagingParameters on the io
 * scheduler. The result is delivered on the main thread to InactiveListObserver with this
 * presenter.
 */
package jp.tallevel.coupon.kotlin.ui.list.inactive

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.api.repository.core.CouponApi
import jp.tallevel.api.response.kotlin.ApiResponsePaging
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.datamodel.Coupon

class CouponInactiveListPresenter(
        override val view: CouponInactiveListContract.View
) : CouponInactiveListContract.Presenter {

    override val apiErrorReceiver: ApiErrorReceiver = view

    /**
     * Unlike the favorite presenter, this is a plain field with no view callback.
     */
    override var loading: Boolean = false
    /**
     * onRefresh nulls this before calling loadList, so hasNext and pagingParameters are read with
     * no stored page.
     */
    override var paging: ApiResponsePaging? = null
    private val service: CouponApi = ApiServiceFactory.createServiceFor(CouponApi::class.java)

    override fun onViewCreated() = view.setupViews()
    override fun onStart() {
        if (!isLoaded) loadList()
    }

    override fun onLoadMore() {
        if (loading) return
        loadList()
    }

    override fun onRefresh() {
        if (loading) return
        paging = null
        loadList()
    }

    override fun onDataClick(data: Coupon) = view.moveToDetail(data)

    private fun loadList() {
        // No request is sent while one is in flight, or when hasNext is false.
        if (!hasNext || loading) return
        service.getInactiveList(pagingParameters)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(InactiveListObserver(this))
    }
}
