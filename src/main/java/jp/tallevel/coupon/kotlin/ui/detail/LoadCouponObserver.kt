/*
 * Delivers a fetched coupon to the detail view. The order matters: setupViews returns early
 * without a coupon and reads the favourite state, so the coupon and its favourite are set first.
 * The use button is enabled last, only for a usable coupon.
 */
package jp.tallevel.coupon.kotlin.ui.detail

import jp.tallevel.api.handler.kotlin.ApiResponseSingleContentObserver
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.datamodel.Coupon

/**
 * Shows the fetched coupon and enables the use button as its usable flag says.
 */
class LoadCouponObserver(private val presenter: CouponDetailPresenter) :
    ApiResponseSingleContentObserver<Coupon, ApiResponse<Coupon>>(presenter) {

    override fun onRequestSuccess(content: Coupon) {
        val view = presenter.view
        view.coupon = content
        presenter.viewModel.setFavorite(content)
        view.setupViews()
        view.setButtonEnable(content.usableFlag)
    }
}
