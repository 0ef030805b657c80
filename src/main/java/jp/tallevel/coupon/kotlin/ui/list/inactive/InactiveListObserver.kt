/*
 * Pages used and expired coupons into the view; a first page clears the list first. Unlike the
 * active list, it keeps no favourite or multiple-use state.
 */
package jp.tallevel.coupon.kotlin.ui.list.inactive

import jp.tallevel.api.handler.kotlin.ApiResponsePagingContentObserver
import jp.tallevel.api.response.kotlin.ApiPagingResponse
import jp.tallevel.datamodel.CouponList

/**
 * Appends a page of used and expired coupons; the first page replaces the list.
 */
class InactiveListObserver(private val presenter: CouponInactiveListPresenter) :
    ApiResponsePagingContentObserver<CouponList, ApiPagingResponse<CouponList>>(presenter) {

    override fun onRequestComplete() {
        // Stops the refresh indicator when the request completes.
        presenter.view.setRefreshing(false)
    }

    override fun onRequestSuccess(content: CouponList) {
        // isFirst is the presenter's paging state for this response; only then is the old list
        // cleared.
        if (presenter.isFirst) {
            presenter.view.reset()
        }
        presenter.view.onDidLoad(content.coupons)
    }
}
