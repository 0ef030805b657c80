/*
 * Paging glue for the store search list. ScrollListener asks the presenter for the next page as
 * the user scrolls near the end. LoadObserver puts each fetched page into the view, and the
 * presenter's isFirst flag decides whether the page replaces the list or extends it.
 */
package jp.tallevel.store.ui.search.kotlin

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import jp.tallevel.api.handler.kotlin.ApiResponsePagingContentObserver
import jp.tallevel.api.response.kotlin.ApiPagingResponse
import jp.tallevel.core.ui.listener.LoadMoreScrollListener
import jp.tallevel.datamodel.SearchStoreList

/**
 * Appends a page of search results; the first page of a reload replaces what was shown.
 */
class LoadObserver(private val presenter: StoreSearchPresenter) :
    ApiResponsePagingContentObserver<SearchStoreList, ApiPagingResponse<SearchStoreList>>(presenter) {

    override fun onRequestComplete() {
        // Stops the pull-to-refresh spinner when a page request ends.
        presenter.view.setRefreshing(false)
    }

    override fun onRequestSuccess(content: SearchStoreList) {
        // The first page of a load resets the view before its stores are added; later pages only
        // add.
        if (presenter.isFirst) {
            presenter.view.reset()
        }
        presenter.view.onDidLoad(content.stores)
    }
}

/**
 * Asks the presenter for the next page of results when the list nears its end.
 */
class ScrollListener(
    private val fragment: StoreSearchFragment,
    layoutManager: RecyclerView.LayoutManager?
) : LoadMoreScrollListener(layoutManager as LinearLayoutManager) {
    /**
     * The list must use a LinearLayoutManager, because the constructor casts the given layout
     * manager to that type.
     */
    override fun onLoadMore() {
        fragment.presenter.onLoadMore()
    }
}
