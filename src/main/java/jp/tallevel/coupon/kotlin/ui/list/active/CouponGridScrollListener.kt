/*
 * Turns the active coupon grid's load-more signal into a next-page request on its presenter. The
 * layout manager must be a LinearLayoutManager (a GridLayoutManager is one); anything else,
 * including null, fails the cast at construction.
 */
package jp.tallevel.coupon.kotlin.ui.list.active

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import jp.tallevel.core.ui.listener.LoadMoreScrollListener

/**
 * Asks for the next page of active coupons near the end of the grid.
 */
class CouponGridScrollListener(
    private val fragment: CouponActiveGridFragment,
    layoutManager: RecyclerView.LayoutManager?
) : LoadMoreScrollListener(layoutManager as LinearLayoutManager) {
    override fun onLoadMore() {
        fragment.presenter.onLoadMore()
    }
}
