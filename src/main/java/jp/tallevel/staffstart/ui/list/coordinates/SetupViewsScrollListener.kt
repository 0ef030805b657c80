/*
 * Scroll listener that triggers paging of the coordinates list through the view's presenter.
 */
package jp.tallevel.staffstart.ui.list.coordinates

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Asks the presenter for the next page once the last item becomes visible.
 */
class SetupViewsScrollListener(
    private val view: StaffStartCoordinatesListContract.View,
    private val layoutManager: RecyclerView.LayoutManager?
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // A null layout manager, or one that is not a LinearLayoutManager, turns paging off;
        // GridLayoutManager extends LinearLayoutManager, so grids still page.
        val manager = layoutManager as? LinearLayoutManager ?: return
        // Example: with 20 items, a last visible position of 19 calls onLoadMore. The call repeats
        // on every scroll event at the end, and the presenter ignores the repeats while it is
        // loading.
        if (manager.itemCount > 0 && manager.findLastVisibleItemPosition() >= manager.itemCount - 1) {
            view.presenter.onLoadMore()
        }
    }
}
