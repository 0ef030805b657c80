/*
 * Defines the MVP contract for store search. The View exposes the search options and takes loaded
 * stores, reset and refresh state, plus API errors. The Presenter takes lifecycle, store-tap,
 * load-more and pull-to-refresh events and, as an ApiPagingReceiver, paged API results.
 */
package jp.tallevel.store.ui.search.kotlin

import jp.tallevel.api.kotlin.ApiPagingReceiver
import jp.tallevel.core.presentation.kotlin.PresenterInterface
import jp.tallevel.core.presentation.kotlin.ViewInterface
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.datamodel.StoreLocationWithoutDistance
import jp.tallevel.store.domain.model.StoreSearchOptions

object StoreSearchContract {
    interface View : ViewInterface<View, Presenter>,
        ApiErrorReceiver {
        val searchOptions: StoreSearchOptions

        fun setupViews()

        fun moveToStoreDetail(storeLocation: StoreLocationWithoutDistance)

        fun onDidLoad(storeLocations: List<StoreLocationWithoutDistance>)

        fun reset()

        fun setRefreshing(refreshing: Boolean)
    }
    interface Presenter : PresenterInterface<View, Presenter>,
        ApiPagingReceiver {
        fun onViewCreated()

        fun onStart()

        fun onClick(storeLocation: StoreLocationWithoutDistance)

        fun onLoadMore()

        fun onRefresh()
    }
}
