/*
 * Binds a store detail request to StoreDetailPresenter's view: completion turns the progress off,
 * and a loaded Store is handed to onDidLoad.
 */
package jp.tallevel.store.ui.detail.kotlin

import jp.tallevel.api.handler.kotlin.ApiResponseSingleContentObserver
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.datamodel.Store

/**
 * Hands the loaded store to the view and hides the progress either way.
 */
class StoreDetailLoadObserver(private val presenter: StoreDetailPresenter) :
    ApiResponseSingleContentObserver<Store, ApiResponse<Store>>(presenter) {

    override fun onRequestComplete() {
        presenter.view.showProgress(false)
    }

    override fun onRequestSuccess(content: Store) {
        presenter.view.onDidLoad(content)
    }
}
