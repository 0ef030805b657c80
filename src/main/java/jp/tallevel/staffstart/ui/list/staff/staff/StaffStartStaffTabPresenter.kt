/*
 * Presenter for the staff tab that keeps its own query in step with the shared search state before
 * each start. `updateQueryState` copies the shared staff condition into the view when the search
 * screen has flagged a change or the non-keyword parts differ, and then clears paging.
 * `getStaffSingle` builds the request from the current paging and view query. `isFiltered` checks
 * the query against a default one.
 */
package jp.tallevel.staffstart.ui.list.staff.staff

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
import jp.tallevel.staffstart.ui.list.staff.StaffStartStaffListPresenter
import jp.tallevel.staffstart.ui.search.StaffStartSearchState

class StaffStartStaffTabPresenter(
        queryParam: StaffStartStaffQueryInterface? = null,
        schedulers: SchedulerProvider = SchedulerProvider,
        private val myView: StaffStartStaffTabContract.View,
        private val search: StaffStartSearchState = StaffStartSearchState.getInstance(),
        private val service: StaffStartApi = ApiServiceFactory.createServiceFor(StaffStartApi::class.java)
) : StaffStartStaffListPresenter(myView, queryParam, service, schedulers), StaffStartStaffTabContract.Presenter {

    override var loading: Boolean = false
    override var paging: ApiResponsePaging? = null
    override val apiErrorReceiver: ApiErrorReceiver = myView
    private val DEFAULT_QUERY_PARAM = StaffStartStaffQueryParam()


    override fun onStart() {
        // This runs before the inherited `onStart`, so the new query, cleared paging and progress
        // flag are already in place when that runs.
        updateQueryState()
        super.onStart()
    }


    override fun getStaffSingle(): Single<ApiPagingResponse<StaffList>> =
            service.searchStaff(pagingParameters, myView.queryParam)


    override fun onSearchReset() {
        search.resetStaffCondition()
        updateQueryState()
    }

    private fun updateQueryState() {
        // The keyword is dropped from both sides. A query that differs only by keyword does not
        // count as changed here, so paging is not reset for it.
        val orig = myView.queryParam.copy(keyword = null)
        val new = search.staffCondition.copy(keyword = null)
        // The getter of `shouldUpdateStaff` resets the flag when read. It is read once into a
        // local, because a second read would return false.
        val updatesBySearch = search.shouldUpdateStaff

        if (updatesBySearch || orig != new) {
            search.shouldUpdateStaff = false

            myView.queryParam = search.staffCondition
            // Setting paging to null makes the next load start again from the first page.
            paging = null
            showProgress = true
        }

        if (updatesBySearch) {
            isCustomSearch = true
        }
    }

    /**
     * Keyword is ignored, so a default query with keyword "shirt" returns false.
     */
    override fun isFiltered(): Boolean = myView.queryParam.copy(keyword = null) != DEFAULT_QUERY_PARAM
}
