/*
 * Connects the category list request to ItemCategoryListPresenter's view; it keeps no state and
 * only calls view methods.
 */
package jp.tallevel.item.ui.category

import jp.tallevel.api.handler.kotlin.ApiResponseSingleContentObserver
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.datamodel.ItemCategoryList

/**
 * Hands the loaded banners and categories to the view and ends the pull-to-refresh indicator.
 */
class LoadListObserver(private val presenter: ItemCategoryListPresenter) :
    ApiResponseSingleContentObserver<ItemCategoryList, ApiResponse<ItemCategoryList>>(presenter) {

    /**
     * Kept apart from onRequestSuccess, so the refresh indicator is turned off by the completion
     * callback and not only by a successful result.
     */
    override fun onRequestComplete() {
        presenter.view.setRefreshing(false)
    }

    override fun onRequestSuccess(content: ItemCategoryList) {
        // The view gets banners and categories together from one response.
        presenter.view.onDidLoad(content.banners, content.categories)
    }
}
