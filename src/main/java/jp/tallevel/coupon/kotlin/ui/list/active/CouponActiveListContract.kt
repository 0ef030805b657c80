/*
 * Declares the two sides of the active-coupon list screen: the View shows and pages through
 * coupons and opens a coupon's detail, while the Presenter receives lifecycle, refresh, load-more
 * and click events and drives the View. The Presenter also extends ApiPagingReceiver, and the View
 * serves as the ApiErrorReceiver for failed requests.
 */
package jp.tallevel.coupon.kotlin.ui.list.active

import jp.tallevel.api.kotlin.ApiPagingReceiver
import jp.tallevel.core.presentation.kotlin.PresenterInterface
import jp.tallevel.core.presentation.kotlin.ViewInterface
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.coupon.kotlin.ui.CouponViewModel
import jp.tallevel.datamodel.Coupon

object CouponActiveListContract {
    interface View : ViewInterface<View, Presenter>, ApiErrorReceiver {
        val couponList: List<Coupon>

        val viewModel: CouponViewModel

        /**
         * Receives one loaded page; the fragment appends it to the list rather than replacing it.
         */
        fun onDidLoad(couponList: List<Coupon>)

        fun setRefreshing(refreshing: Boolean)

        fun setupViews()

        fun reset()

        fun moveToDetail(data: Coupon)

        fun onDestroyView()
    }

    interface Presenter : ApiPagingReceiver, PresenterInterface<View, Presenter> {
        fun onDestroyView()

        fun onViewCreated()

        fun onStart()

        fun onReturnForeground()

        fun onRefresh()

        fun onLoadMore()

        fun onDataClick(data: Coupon)
    }
}
