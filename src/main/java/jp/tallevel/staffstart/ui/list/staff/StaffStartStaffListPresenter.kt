/*
 * Loads staff pages for the view, choosing the endpoint from the type of queryParam and running
 * the request on the io scheduler with results observed on the main thread. onStart loads only
 * while isLoaded is false, onLoadMore fetches more unless a load is running or the query is
 * one-shot, and onRefresh clears paging before loading again. Results are passed to a
 * LoadListObserver built with this presenter.
 */
package jp.tallevel.staffstart.ui.list.staff

import io.reactivex.Single

import jp.tallevel.api.di.kotlin.SchedulerProvider
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.api.repository.core.StaffStartApi
import jp.tallevel.api.repository.core.searchStaff
import jp.tallevel.api.response.kotlin.ApiPagingResponse
import jp.tallevel.api.response.kotlin.ApiResponsePaging
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.datamodel.staffstart.StaffList
import jp.tallevel.staffstart.domain.model.StaffStartStaffQueryInterface
import jp.tallevel.staffstart.domain.model.StaffStartStaffQueryParam
import jp.tallevel.staffstart.domain.model.StaffStartStaffRelatedToStoreParam

open class StaffStartStaffListPresenter(
    override val view: StaffStartStaffListContract.View,
    override var queryParam: StaffStartStaffQueryInterface?,
    private val service: StaffStartApi = ApiServiceFactory.createServiceFor(StaffStartApi::class.java),
    private val schedulers: SchedulerProvider = SchedulerProvider
) : StaffStartStaffListContract.Presenter {

    override val apiErrorReceiver: ApiErrorReceiver = view
    override var paging: ApiResponsePaging? = null
    override var loading = false
    override var isCustomSearch: Boolean = false
    protected var showProgress = false

    override fun onViewCreated() {
        view.setupViews()
    }

    override fun onStart() {
        if (!isLoaded) {
            loadList()
        }
    }

    override fun onLoadMore() {
        if (!loading && !isOneshot) {
            loadList()
        }
    }

    /**
     * Ignored while a load is running; otherwise paging is cleared so the next request is built
     * without the previous page state.
     */
    override fun onRefresh() {
        if (loading) return
        paging = null
        loadList()
    }

    /**
     * A StaffStartStaffQueryParam filters the search, a StaffStartStaffRelatedToStoreParam lists
     * the staff of its storeId, and null or any other type searches with no filter.
     */
    open fun getStaffSingle(): Single<ApiPagingResponse<StaffList>> {
        return when (val params = queryParam) {
            is StaffStartStaffQueryParam -> service.searchStaff(pagingParameters, params)
            is StaffStartStaffRelatedToStoreParam -> service.searchStaffStore(params.storeId, pagingParameters)
            else -> service.searchStaff(pagingParameters, null)
        }
    }

    /**
     * True only for a StaffStartStaffQueryParam flagged one-shot; it stops onLoadMore from
     * fetching further pages.
     */
    private val isOneshot: Boolean
        get() = (queryParam as? StaffStartStaffQueryParam)?.isOneshot ?: false

    internal fun loadList() {
        // Returns without a request when hasNext is false or a load is already running.
        if (!hasNext || loading) return

        // showProgress is a one-time flag: the next load after it is set shows the progress view,
        // then the flag is cleared.
        if (showProgress) {
            view.showProgress(true)
            showProgress = false
        }

        getStaffSingle()
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.mainThread())
            .subscribe(LoadListObserver(this))
    }
}
