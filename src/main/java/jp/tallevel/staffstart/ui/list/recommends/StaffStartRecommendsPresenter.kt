/*
 * Loads the recommend list and lays it out as sections, one per recommend, in response order. The
 * loaded list is kept in recommends, which is also what read-more searches to find a section's
 * blank texts. A refresh reloads and rebuilds every section through view.reset. loading is only
 * read here, where it keeps two loads from overlapping.
 */
package jp.tallevel.staffstart.ui.list.recommends

import jp.tallevel.api.di.kotlin.SchedulerProvider
import jp.tallevel.api.handler.kotlin.ApiResponseSingleContentObserver
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.api.repository.core.StaffStartApi
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.core.RetryAction
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.datamodel.staffstart.Recommend
import jp.tallevel.datamodel.staffstart.RecommendList
import jp.tallevel.staffstart.domain.model.StaffStartCoordinatesQueryParam
import jp.tallevel.staffstart.domain.model.StaffStartPageEmptySetting
import jp.tallevel.staffstart.domain.model.StaffStartStaffQueryParam

class StaffStartRecommendsPresenter(
    override val view: StaffStartRecommendsContract.View,
    private val service: StaffStartApi = ApiServiceFactory.createServiceFor(StaffStartApi::class.java),
    private val schedulers: SchedulerProvider = SchedulerProvider
) : StaffStartRecommendsContract.Presenter {

    override val apiErrorReceiver: ApiErrorReceiver = view
    override var loading: Boolean = false

    /**
     * Stays null until the first success, and onStart checks it; a failed load leaves it null, so
     * the next start tries again.
     */
    private var recommends: List<Recommend>? = null

    override fun onViewCreated() {
        view.setupViews()
    }

    override fun onStart() {
        // Loads once; later starts keep the sections already shown.
        if (recommends == null) load()
    }

    /**
     * Reloads even when sections are already shown, unless a load is running.
     */
    override fun onRefresh() {
        load()
    }

    /**
     * The list opened for a section is searched with the section's request type as the query type,
     * and shows the section's blank texts when empty.
     */
    override fun onClickReadMore(listType: Recommend.ListType, title: String?, requestType: String?) {
        // Matches on both list type and requestType. When several sections match, the first one
        // wins; when none matches, blank is null and both texts are null.
        val blank = recommends?.firstOrNull { it.listType == listType && it.requestType == requestType }?.blankSettings
        val emptySetting = StaffStartPageEmptySetting(blank?.blankHeading, blank?.blankMessage, null)
        when (listType) {
            Recommend.ListType.COORDINATE ->
                view.moveToCoordinatesList(title, StaffStartCoordinatesQueryParam(type = requestType), emptySetting)
            Recommend.ListType.STAFF ->
                view.moveToStaffList(title, StaffStartStaffQueryParam(type = requestType), emptySetting)
            // An UNKNOWN section opens nothing.
            Recommend.ListType.UNKNOWN -> {}
        }
    }

    private fun load() {
        if (loading) return
        service.getRecommends()
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.mainThread())
            .subscribe(object : ApiResponseSingleContentObserver<RecommendList, ApiResponse<RecommendList>>(this) {
                // Retry goes back through load, so it is dropped while another load is running.
                override fun onRetryAction(): RetryAction? = RetryAction { load() }

                override fun onRequestComplete() {
                    view.setRefreshing(false)
                    view.showProgress(false)
                }

                override fun onRequestSuccess(content: RecommendList) {
                    show(content.recommends)
                }
            })
    }

    private fun show(list: List<Recommend>) {
        // Stored before drawing so that read-more searches the same list that is on screen.
        recommends = list
        // The number of sections is set first, and every position below list.size is then filled
        // exactly once.
        view.reset(list.size)
        list.forEachIndexed { position, recommend ->
            val contents = recommend.contents
            // A list type whose list is empty falls through to the blank texts, as does UNKNOWN.
            // Example: a STAFF recommend with no staff shows its blankHeading and blankMessage, or
            // empty strings if it has no blankSettings.
            when {
                recommend.listType == Recommend.ListType.COORDINATE && contents.coordinates.isNotEmpty() ->
                    view.showCoordinatesList(position, recommend.title, contents.coordinates, recommend.requestType)
                recommend.listType == Recommend.ListType.STAFF && contents.staff.isNotEmpty() ->
                    view.showStaffList(position, recommend.title, contents.staff, recommend.requestType)
                else -> view.showEmptyStatements(
                    position,
                    recommend.title,
                    recommend.blankSettings?.blankHeading.orEmpty(),
                    recommend.blankSettings?.blankMessage.orEmpty()
                )
            }
        }
    }
}
