/*
 * Forwards LoadMoreScrollListener's load-more signal to the fragment's presenter. The layout
 * manager must be a LinearLayoutManager, and a GridLayoutManager counts as one; null or any other
 * type makes construction throw.
 */
package jp.tallevel.item.ui.searchresults

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import jp.tallevel.core.ui.listener.LoadMoreScrollListener

/**
 * Asks the presenter of the results screen for the next page when the grid nears its end.
 */
class ItemSearchResultsScrollListener(
    private val fragment: ItemSearchResultsFragment,
    layoutManager: RecyclerView.LayoutManager?
) : LoadMoreScrollListener(layoutManager as LinearLayoutManager) {
    override fun onLoadMore() {
        fragment.presenter.onLoadMore()
    }
}
