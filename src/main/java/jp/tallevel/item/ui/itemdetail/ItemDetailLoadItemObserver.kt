/*
 * Handles the item detail response. The detail is written to presenter.itemDetail before the
 * view's onDidLoad runs, so the view can already read it from the presenter; completion turns off
 * the refresh indicator.
 */
package jp.tallevel.item.ui.itemdetail

import jp.tallevel.api.handler.kotlin.ApiResponseSingleContentObserver
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.datamodel.ItemDetail

/**
 * Keeps the loaded detail in the presenter and hands it to the view.
 */
class ItemDetailLoadItemObserver(private val presenter: ItemDetailPresenter) :
    ApiResponseSingleContentObserver<ItemDetail, ApiResponse<ItemDetail>>(presenter) {

    override fun onRequestComplete() {
        presenter.view.setRefreshing(false)
    }

    override fun onRequestSuccess(content: ItemDetail) {
        presenter.itemDetail = content
        presenter.view.onDidLoad(content)
    }
}
