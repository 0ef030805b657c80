/*
 * Forwards LoadMoreScrollListener's load-more signal to the fragment's presenter. The layout
 * manager must be a LinearLayoutManager or a subclass of it; null or any other type makes
 * construction throw.
 */
package jp.tallevel.membership.ui.point.kotlin

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import jp.tallevel.core.ui.listener.LoadMoreScrollListener

/**
 * Asks the presenter of the point history for the next page when the list nears its end.
 */
class PointHistoryScrollListener(
    private val fragment: PointHistoryListFragment,
    layoutManager: RecyclerView.LayoutManager?
) : LoadMoreScrollListener(layoutManager as LinearLayoutManager) {
    override fun onLoadMore() {
        fragment.presenter.onLoadMore()
    }
}
