/*
 * Loads paged item lists for the search results screen and passes them to the view. Lifecycle and
 * user callbacks lead to loadList, which fetches a page on the io scheduler and delivers it on the
 * main thread to LoadListObserver. That observer sets the loading flag and the refresh indicator
 * around the request. It gives the items to the view and, for the first page only, picks the empty
 * view and the title. The paging field is shared state: null means the next response is treated as
 * the first page, and the observer stores the new paging only at the end.
 */
package jp.tallevel.item.ui.searchresults

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.api.repository.core.ItemApi
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.api.response.kotlin.ApiResponsePaging
import jp.tallevel.core.R
import jp.tallevel.core.rx.BaseObserver
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.datamodel.ItemCategory
import jp.tallevel.datamodel.ItemList
import jp.tallevel.datamodel.ItemSummary

class ItemSearchResultsPresenter(override val view: ItemSearchResultsContract.View) : ItemSearchResultsContract.Presenter {
    override var loading = false
    override var paging: ApiResponsePaging? = null
    override val apiErrorReceiver: ApiErrorReceiver = view
    private val service = ApiServiceFactory.createServiceFor(ItemApi::class.java)

    override fun onViewCreated() {
        view.setupViews()
    }

    override fun onStart() {
        if (!isLoaded) {
            loadList()
        }
    }

    override fun onLoadMore() {
        // Skips the call while a request is in flight, so a second page request cannot start.
        if (loading) return
        loadList()
    }

    override fun onRefresh() {
        if (loading) return
        // Clearing paging makes the next response count as the first page again, so the empty view
        // and title are set once more.
        paging = null
        loadList()
    }

    override fun onDataClick(data: ItemSummary) {
        view.moveToDetail(data)
    }

    private fun loadList() {
        if (!hasNext || loading) {
            return
        }
        // With no selected category, null is passed as the category id.
        service.getList(pagingParameters, view.category?.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(LoadListObserver(this))
    }

    /**
     * Collects the categories of all loaded items and converts the first one whose id matches;
     * returns null when none matches, or when the list is empty.
     */
    private fun extractCategoryById(itemList: ItemList, categoryId: Long): ItemCategory? {
        return itemList.items.map { it -> it.categories }.flatten().firstOrNull { it.id == categoryId }?.let { ItemCategory.convert(it) }
    }

    private class LoadListObserver(private val presenter: ItemSearchResultsPresenter) : BaseObserver<ItemList>(presenter.apiErrorReceiver) {
        /**
         * Sets loading when the request starts, which is what the loading guards in loadList,
         * onLoadMore and onRefresh check.
         */
        override fun onSubscribeInternal() {
            presenter.loading = true
            presenter.view.setRefreshing(true)
        }

        override fun onTerminateInternal() {
            presenter.loading = false
            presenter.view.setRefreshing(false)
        }

        override fun onNextInternal(t: ApiResponse<ItemList>) {
            // A response with no content returns here and leaves paging unchanged.
            val data = t.content ?: return
            data.items.let {
                // The empty view is decided only on the first page, so an empty later page does
                // not hide the rows already shown.
                if (presenter.paging == null) {
                    if (it.isEmpty()) presenter.view.showEmptyView() else presenter.view.hideEmptyView()
                }
                presenter.view.onDidLoad(it)
                data.paging?.let { paging -> presenter.view.showTotalNumber(paging.total) }

                // タイトル設定
                val items = data.items
                // The title is set only for a non-empty first page.
                if (presenter.paging == null && !items.isEmpty()) {
                    val category = presenter.view.category

                    when {
                        category != null -> {
                            // A top-list category always gets the top format. Otherwise the
                            // sub-category title is set only if some loaded item has that category
                            // id, and it uses the view's category name rather than the extracted
                            // category.
                            if (category.isItemListOnTop) {
                                presenter.view.setupTitle(String.format(presenter.view.getString(R.string.search_result_title_top_category_format), category.name))
                            } else {
                                // 階層カテゴリから選択したカテゴリ表示
                                presenter.extractCategoryById(data, category.id)?.let {
                                    presenter.view.setupTitle(String.format(presenter.view.getString(R.string.search_result_title_sub_category_format), category.name))
                                }
                            }
                        }
                        else -> {
                            presenter.view.setupTitle(presenter.view.getString(R.string.search_result_title_all_format))
                        }
                    }
                }
            }
            // Paging is stored last so the null checks above still see the first-page state.
            presenter.paging = data.paging
        }
    }
}
