/*
 * Loads favorite coordinates for the favorite tab. It reuses the shared list presenter's paging
 * and loading flow and swaps in only the API call. The query parameter is kept but not used by
 * this request.
 */
package jp.tallevel.staffstart.ui.list.coordinates.favorite

import io.reactivex.Single
import jp.tallevel.api.di.kotlin.SchedulerProvider
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.api.repository.core.StaffStartApi
import jp.tallevel.api.response.kotlin.ApiPagingResponse
import jp.tallevel.api.response.kotlin.ApiResponsePaging
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.datamodel.staffstart.CoordinatesList
import jp.tallevel.staffstart.domain.model.StaffStartCoordinatesQueryInterface
import jp.tallevel.staffstart.ui.list.coordinates.StaffStartCoordinatesListContract
import jp.tallevel.staffstart.ui.list.coordinates.StaffStartCoordinatesListPresenter

/**
 * By default the API service comes from ApiServiceFactory and schedulers from the shared
 * SchedulerProvider; callers can pass in others.
 */
class StaffStartCoordinatesFavoriteListPresenter constructor(
        view: StaffStartCoordinatesListContract.View,
        override var queryParam: StaffStartCoordinatesQueryInterface? = null,
        private val service: StaffStartApi = ApiServiceFactory.createServiceFor(StaffStartApi::class.java),
        private val schedulers: SchedulerProvider = jp.tallevel.api.di.kotlin.SchedulerProvider

) : StaffStartCoordinatesListPresenter(view, queryParam, service, schedulers) {

    /**
     * Starts with no request in flight and no paging info, so a new presenter has no page state.
     */
    override var loading: Boolean = false
    override val view: StaffStartCoordinatesListContract.View = view
    override var paging: ApiResponsePaging? = null
    /**
     * The view also acts as the API error receiver, so the View type must implement
     * ApiErrorReceiver.
     */
    override val apiErrorReceiver: ApiErrorReceiver = view

    /**
     * Only pagingParameters go to searchCoordinatesFavorite; queryParam does not affect this
     * request.
     */
    override fun getCoordinatesSingle(): Single<ApiPagingResponse<CoordinatesList>> =
        service.searchCoordinatesFavorite(
                pagingParameters
        )
}
