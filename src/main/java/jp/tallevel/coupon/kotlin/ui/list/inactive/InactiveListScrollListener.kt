/*
 * Turns the used and expired coupon list's load-more signal into a next-page request on its
 * presenter. The layout manager must be a LinearLayoutManager; anything else, including null,
 * fails the cast at construction.
 */
package jp.tallevel.coupon.kotlin.ui.list.inactive

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import jp.tallevel.core.ui.listener.LoadMoreScrollListener

/**
 * Asks for the next page of used and expired coupons near the end of the list.
 */
class InactiveListScrollListener(
    private val fragment: CouponInactiveListFragment,
    layoutManager: RecyclerView.LayoutManager?
) : LoadMoreScrollListener(layoutManager as LinearLayoutManager) {
    override fun onLoadMore() {
        fragment.presenter.onLoadMore()
    }
}
