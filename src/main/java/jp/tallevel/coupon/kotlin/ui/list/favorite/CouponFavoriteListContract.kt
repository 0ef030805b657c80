/*
 * Declares the view and presenter interfaces for the favorite coupon list screen. The view shows
 * loading, refresh and list state and opens a coupon's detail. The presenter takes lifecycle, tap,
 * refresh and return-to-foreground events, and as an ApiSingleReceiver it receives one whole API
 * result instead of pages.
 */
package jp.tallevel.coupon.kotlin.ui.list.favorite

import jp.tallevel.api.kotlin.ApiSingleReceiver
import jp.tallevel.core.presentation.kotlin.PresenterInterface
import jp.tallevel.core.presentation.kotlin.ViewInterface
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.coupon.kotlin.ui.CouponViewModel
import jp.tallevel.datamodel.Coupon

object CouponFavoriteListContract {

    interface View : ViewInterface<View, Presenter>, ApiErrorReceiver {
        /**
         * A view must supply a CouponViewModel; the presenter shown here never reads it.
         */
        val viewModel: CouponViewModel
        fun setupViews()
        fun setLoadingState(isLoading: Boolean)
        fun setRefreshing(isRefreshing: Boolean)
        fun onDestroyView()
        fun onDidLoad(couponList: List<Coupon>)
        fun reset()
        fun moveToDetail(data: Coupon)
    }

    interface Presenter : PresenterInterface<View, Presenter>, ApiSingleReceiver {
        fun onViewCreated()
        fun onDataClick(data: Coupon)
        fun onViewSetup()
        fun onStart()
        fun onDestroyView()
        fun onRefresh()
        fun onReturnForeground()
    }
}
