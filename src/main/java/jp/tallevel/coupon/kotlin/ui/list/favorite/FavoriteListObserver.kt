/*
 * Handles the favourite coupons response as one unpaged list. The favourites are recorded in the
 * view model, then the view's list is reset and filled with them. Completion stops the refresh
 * indicator and lowers the presenter's shouldRefreshCoupon flag.
 */
package jp.tallevel.coupon.kotlin.ui.list.favorite

import jp.tallevel.api.handler.kotlin.ApiResponseSingleContentObserver
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.datamodel.CouponList

/**
 * Replaces the favourite list with the loaded coupons.
 */
class FavoriteListObserver(private val presenter: CouponFavoriteListPresenter) :
    ApiResponseSingleContentObserver<CouponList, ApiResponse<CouponList>>(presenter) {

    override fun onRequestComplete() {
        // Lowered in onRequestComplete, so the flag is down once a request has finished.
        presenter.shouldRefreshCoupon = false
        presenter.view.setRefreshing(false)
    }

    override fun onRequestSuccess(content: CouponList) {
        val view = presenter.view
        view.viewModel.setFavorite(content.coupons)
        view.reset()
        view.onDidLoad(content.coupons)
    }
}
