/*
 * Loads coordinate pages for the list view and picks the search endpoint from the type of
 * queryParam. onStart loads once, and onLoadMore fetches further pages unless a load is running or
 * the query is oneshot. onRefresh clears paging and loads again. Each request runs on the io
 * scheduler, and its result is handed to LoadListObserver on the main thread.
 */
package jp.tallevel.staffstart.ui.list.coordinates

import io.reactivex.Single
import jp.tallevel.api.di.kotlin.SchedulerProvider
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.api.repository.core.StaffStartApi
import jp.tallevel.api.repository.core.searchCoordinates
import jp.tallevel.api.response.kotlin.ApiPagingResponse
import jp.tallevel.api.response.kotlin.ApiResponsePaging
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.datamodel.staffstart.CoordinatesList
import jp.tallevel.staffstart.domain.model.StaffStartCoordinatesQueryInterface
import jp.tallevel.staffstart.domain.model.StaffStartCoordinatesQueryParam
import jp.tallevel.staffstart.domain.model.StaffStartCoordinatesRelatedToStoreParam

open class StaffStartCoordinatesListPresenter(
    override val view: StaffStartCoordinatesListContract.View,
    override var queryParam: StaffStartCoordinatesQueryInterface?,
    private val service: StaffStartApi = ApiServiceFactory.createServiceFor(
        StaffStartApi::class.java
    ),
    private val schedulers: SchedulerProvider = jp.tallevel.api.di.kotlin.SchedulerProvider
) : StaffStartCoordinatesListContract.Presenter {

    /**
     * API errors are reported straight to the view.
     */
    override val apiErrorReceiver: ApiErrorReceiver = view
    /**
     * Null before the first page; onRefresh sets it back to null before loading again.
     */
    override var paging: ApiResponsePaging? = null
    override var loading: Boolean = false

    override fun onViewCreated() {
        view.setupViews()
    }

    override fun onStart() {
        // 一度も取得してなかったらロード
        if (!isLoaded) loadList()
    }

    override fun onLoadMore() {
        // A oneshot query never fetches past its first result.
        if (!loading && !isOneshot()) loadList()
    }

    override fun onRefresh() {
        // A refresh asked for during a running load is dropped rather than queued.
        if (loading) return
        paging = null
        loadList()
    }

    internal fun loadList() {
        // Does nothing while a request is running or when hasNext is false.
        if (hasNext && !loading) {
            getCoordinatesSingle()
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.mainThread())
                .subscribe(LoadListObserver(this))
        }
    }
    open fun getCoordinatesSingle(): Single<ApiPagingResponse<CoordinatesList>> {
        // Store-related params call the store endpoint with only storeId; a null query or any
        // other type falls back to an unfiltered search.
        return when (queryParam) {
            is StaffStartCoordinatesQueryParam -> service.searchCoordinates(pagingParameters, queryParam as StaffStartCoordinatesQueryParam)
            is StaffStartCoordinatesRelatedToStoreParam -> service.searchCoordinatesStore((queryParam as StaffStartCoordinatesRelatedToStoreParam).storeId, pagingParameters)
            else -> service.searchCoordinates(pagingParameters, null)
        }
    }

    // QueryParam設定時にoneshotがTrueならページング処理を行わない
    private fun isOneshot(): Boolean {
        // A null isOneshot counts as false, so paging stays on.
        return queryParam is StaffStartCoordinatesQueryParam && ((queryParam as StaffStartCoordinatesQueryParam).isOneshot ?: false)
    }
}
