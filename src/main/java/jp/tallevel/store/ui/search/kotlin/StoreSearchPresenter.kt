/*
 * Loads pages of store search results from StoreApi on the io scheduler and hands them to the view
 * through LoadObserver on the main thread. paging and loading hold the cursor and the in-flight
 * flag exposed through the contract. load does nothing while a request is running or when hasNext
 * is false. Refresh clears paging first.
 */
package jp.tallevel.store.ui.search.kotlin

import jp.tallevel.api.di.kotlin.SchedulerProvider
import jp.tallevel.api.di.kotlin.SchedulerProviderInterface
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.api.repository.core.StoreApi
import jp.tallevel.api.response.kotlin.ApiResponsePaging
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.datamodel.StoreLocationWithoutDistance

class StoreSearchPresenter(
        override val view: StoreSearchContract.View,
        private val service: StoreApi = ApiServiceFactory.createServiceFor(StoreApi::class.java),
        private val schedulers: SchedulerProviderInterface = SchedulerProvider
) : StoreSearchContract.Presenter {
    override val apiErrorReceiver: ApiErrorReceiver = view
    override var paging: ApiResponsePaging? = null
    override var loading: Boolean = false

    override fun onViewCreated() { view.setupViews() }
    /**
     * Loading starts only when nothing has been loaded yet, so returning to the screen does not
     * fetch again.
     */
    override fun onStart() { if (!isLoaded) load() }
    override fun onLoadMore() { load() }
    override fun onRefresh() {
        if (loading) return
        // Paging is cleared before load, so the request is built from a null paging state.
        paging = null
        load()
    }

    override fun onClick(storeLocation: StoreLocationWithoutDistance) { view.moveToStoreDetail(storeLocation) }

    fun load() {
        if (!hasNext || loading) return
        // Both the query and the prefecture code are read on every call; the createIntent builders
        // always leave one of them null.
        service.search(view.searchOptions.query, view.searchOptions.prefecture?.code, pagingParameters)
            .observeOn(schedulers.mainThread()).subscribeOn(schedulers.io())
            .subscribe(LoadObserver(this))
    }
}
