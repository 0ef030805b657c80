/*
 * Completes a store favourite toggle started from the stamp card popup. On success it updates the
 * popup's button to the flipped state and broadcasts the new list of favourite store codes on
 * RxEventBus.
 */
package jp.tallevel.stampcard.ui.popup

import jp.tallevel.api.handler.kotlin.ApiResponseSingleContentObserver
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.app.event.RxFavoriteStoresChangeEvent
import jp.tallevel.core.toolkit.rx.RxEventBus
import jp.tallevel.datamodel.StoreFavorite

/**
 * favorite is the state before the request, so the popup's button flips to !favorite on success.
 */
class ToggleFavoriteObserver(
    private val presenter: StampCardPopupDialogPresenter,
    private val favorite: Boolean,
    private val storeId: Long,
) : ApiResponseSingleContentObserver<StoreFavorite, ApiResponse<StoreFavorite>>(presenter) {

    override fun onRequestSuccess(content: StoreFavorite) {
        presenter.view.setStoreFavorite(!favorite)
        // The event carries the codes of all favourite stores in the response, not just the
        // toggled one.
        RxEventBus.post(RxFavoriteStoresChangeEvent(content.favoriteStores.map { it.storeCode }))
    }
}
