/*
 * Presenter for the favorites tab. It inherits list loading from StaffStartStaffListPresenter and
 * changes only where each staff page comes from: the favorite-staff search endpoint, called with
 * the current paging parameters.
 */
package jp.tallevel.staffstart.ui.list.staff.favorite

import io.reactivex.Single

import jp.tallevel.api.di.kotlin.SchedulerProvider
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.api.repository.core.StaffStartApi
import jp.tallevel.api.response.kotlin.ApiPagingResponse
import jp.tallevel.api.response.kotlin.ApiResponsePaging
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.datamodel.staffstart.StaffList
import jp.tallevel.staffstart.domain.model.StaffStartStaffQueryInterface
import jp.tallevel.staffstart.ui.list.staff.StaffStartStaffListContract
import jp.tallevel.staffstart.ui.list.staff.StaffStartStaffListPresenter

class StaffStartFavoriteStaffTabPresenter(
    view: StaffStartStaffListContract.View,
    override var queryParam: StaffStartStaffQueryInterface? = null,
    private val service: StaffStartApi = ApiServiceFactory.createServiceFor(StaffStartApi::class.java),
    private val schedulers: SchedulerProvider = SchedulerProvider
) : StaffStartStaffListPresenter(view, queryParam, service, schedulers) {

    /**
     * The view passed to the constructor also receives API errors.
     */
    override val apiErrorReceiver: ApiErrorReceiver = this.view

    /**
     * Starts false, and paging starts null, before any response arrives.
     */
    override var loading: Boolean = false

    override var paging: ApiResponsePaging? = null

    /**
     * スタッフ一覧APIレスポンス取得
     *
     * @return Single<ApiPagingResponse<StaffList>>
     */
    override fun getStaffSingle(): Single<ApiPagingResponse<StaffList>> {
        // Only pagingParameters go into the request; queryParam is not passed.
        return service.searchStaffFavorite(pagingParameters)
    }
}
