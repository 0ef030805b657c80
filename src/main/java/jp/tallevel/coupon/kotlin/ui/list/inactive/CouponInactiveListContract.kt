/*
 * Declares the view and presenter interfaces for the inactive (history) coupon list. As an
 * ApiPagingReceiver, the presenter receives paged results and adds onLoadMore. The view has no
 * loading-state or view-model members, so refresh progress reaches it only through setRefreshing.
 */
package jp.tallevel.coupon.kotlin.ui.list.inactive

import jp.tallevel.api.kotlin.ApiPagingReceiver
import jp.tallevel.core.presentation.kotlin.PresenterInterface
import jp.tallevel.core.presentation.kotlin.ViewInterface
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.datamodel.Coupon

object CouponInactiveListContract {

    interface View : ViewInterface<View, Presenter>, ApiErrorReceiver {
        fun setupViews()
        fun setRefreshing(isRefreshing: Boolean)
        fun onDidLoad(couponList: List<Coupon>)
        fun reset()
        fun moveToDetail(data: Coupon)
    }

    interface Presenter : PresenterInterface<View, Presenter>, ApiPagingReceiver {
        fun onViewCreated()
        fun onDataClick(data: Coupon)
        fun onStart()
        fun onRefresh()
        /**
         * Called when scrolling needs the next page.
         */
        fun onLoadMore()
    }
}
