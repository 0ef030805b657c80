/*
 * Pairs the presenter and view roles of the favorite stores screen. The presenter receives
 * lifecycle, tap, refresh and header menu events along with API results. The view exposes load,
 * edit and selection state plus the actions the presenter can drive.
 */
package jp.tallevel.store.ui.favorite.kotlin

import android.content.Context

import jp.tallevel.api.kotlin.ApiSingleReceiver
import jp.tallevel.core.presentation.kotlin.PresenterInterface
import jp.tallevel.core.presentation.kotlin.ViewInterface
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.datamodel.FavoriteStore
import jp.tallevel.store.domain.model.FavoriteStoreViewModel

object FavoriteStoresContract {

    interface Presenter : ApiSingleReceiver, PresenterInterface<View, Presenter> {
        fun onStart(isRestoring: Boolean)
        fun onViewCreated()
        fun onDataClick(favoriteStore: FavoriteStoreViewModel, position: Int)
        fun onRefresh()
        fun onHeaderMenuClick()
    }

    interface View : ApiErrorReceiver, ViewInterface<View, Presenter> {
        val isLoaded: Boolean
        var editable: Boolean
        val selectedFavoriteStores: List<FavoriteStore>
        fun getContext(): Context?

        fun setupViews()
        fun setRefreshing(refreshing: Boolean)

        fun reset()
        fun restore()
        /**
         * Takes a list of Long values rather than the store models held in selectedFavoriteStores.
         */
        fun sendDeleteFavoriteStoresEvent(stores: List<Long>)
        fun sendEditModeEvent()

        /**
         * Kept separate from onDidUpdate, so an initial load and a later change arrive through
         * different calls.
         */
        fun onDidLoad(favoriteStores: List<FavoriteStore>)
        fun onDidUpdate(favoriteStores: List<FavoriteStore>)
        fun showCheckbox()
        fun hideCheckbox()
        fun toggle(favoriteStore: FavoriteStoreViewModel, position: Int)
        fun moveToDetailStore(storeId: Long)
    }
}
