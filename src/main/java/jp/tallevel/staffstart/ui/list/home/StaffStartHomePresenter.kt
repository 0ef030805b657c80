/*
 * Drives the ALL tab of coordinates. It copies the shared search state into the view's query, then
 * pages through searchCoordinates, putting a tag request in front of the first page. The lifecycle
 * callbacks and the inline observer share loading, paging, tagList and pageRequest. Setting paging
 * to null is how every path asks for a fresh first page with a new tag header. onStart must run
 * updateQueryState before loadList so that the request uses the current condition.
 * onSetNewCondition cancels a request in flight, whereas onRefresh and onLoadMore do nothing while
 * a request is loading.
 */
package jp.tallevel.staffstart.ui.list.home

import io.reactivex.Single
import io.reactivex.disposables.Disposable
import jp.tallevel.api.di.kotlin.SchedulerProvider
import jp.tallevel.api.handler.kotlin.ApiResponsePagingContentObserver
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.api.repository.core.StaffStartApi
import jp.tallevel.api.repository.core.searchCoordinates
import jp.tallevel.api.response.kotlin.ApiPagingResponse
import jp.tallevel.api.response.kotlin.ApiResponsePaging
import jp.tallevel.core.RetryAction
import jp.tallevel.core.error.MGReError
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.datamodel.staffstart.CoordinatesList
import jp.tallevel.datamodel.staffstart.TagList
import jp.tallevel.staffstart.domain.model.StaffStartCoordinatesQueryParam
import jp.tallevel.staffstart.ui.search.StaffStartSearchState

/**
 * ALL tab: the coordinates found with the coordinate search condition and the chosen sort, paged,
 * under a header of popular tags that is loaded with the first page.
 */
class StaffStartHomePresenter(
    override val view: StaffStartHomeContract.View,
    private val search: StaffStartSearchState = StaffStartSearchState.getInstance(),
    private val service: StaffStartApi = ApiServiceFactory.createServiceFor(StaffStartApi::class.java),
    private val schedulers: SchedulerProvider = SchedulerProvider
) : StaffStartHomeContract.Presenter {

    /**
     * Guards every entry to loadList. onSetNewCondition clears it itself after disposing the
     * request, because a disposed Single delivers no further result.
     */
    override var loading: Boolean = false
    /**
     * null means no page has been loaded for the current query, and loadList then fetches the tag
     * header before the page.
     */
    override var paging: ApiResponsePaging? = null
    override val apiErrorReceiver: ApiErrorReceiver = view
    override var isCustomSearch: Boolean = false

    /** The header of the page being loaded; null when the tags could not be loaded. */
    private var tagList: TagList? = null

    /** The page request in flight, if any. */
    private var pageRequest: Disposable? = null

    /**
     * The sort type is not a filter, so only the other conditions count.
     */
    override val isFiltered: Boolean
        get() = view.queryParam.copy(sortType = null) != StaffStartCoordinatesQueryParam()

    override fun onViewCreated() {
        view.setupViews()
    }

    override fun onStart() {
        updateQueryState()
        // When the condition changed, updateQueryState has already cleared paging and the view
        // before this check runs.
        if (!isLoaded) loadList()
    }

    override fun onRefresh() {
        // A running load is left to finish rather than cancelled, unlike onSetNewCondition.
        if (loading) return
        paging = null
        loadList()
    }

    /**
     * Paging is left as it is, so the request continues from the pages already loaded.
     */
    override fun onLoadMore() {
        if (!loading) loadList()
    }

    override fun onSetNewCondition() {
        // Cancelling first keeps a page for the old condition from reaching the view after the
        // reset.
        pageRequest?.dispose()
        loading = false
        paging = null
        view.reset()
        view.showProgress(true)
        loadList()
    }

    /**
     * Clears the stored condition and the view's query but keeps the current sort type. It does
     * not reset the view or load.
     */
    override fun onSearchReset() {
        search.resetCoordinatesCondition()
        view.queryParam = StaffStartCoordinatesQueryParam(sortType = view.currentSortType)
        paging = null
    }

    /**
     * Takes over the condition saved by the coordinate search screen, keeping the sort type the
     * user chose here.
     */
    private fun updateQueryState() {
        // A pending update from the search screen forces a reload even when the condition equals
        // the current query.
        val updatesBySearch = search.shouldUpdateCoordinates
        // The sort type chosen on this tab replaces whatever sort the search state holds.
        val condition = search.coordinatesCondition.copy(sortType = view.currentSortType)
        // Example: when the user changed only the sort type here, the copied condition differs
        // from queryParam, so the list is cleared and loaded again from the first page.
        if (updatesBySearch || condition != view.queryParam) {
            view.queryParam = condition
            paging = null
            view.reset()
            view.showProgress(true)
        }
        // isCustomSearch is only ever set to true here, never back to false.
        if (updatesBySearch) isCustomSearch = true
    }

    private fun loadList() {
        if (!hasNext || loading) return
        // pagingParameters and queryParam are read now, when the request is built, and both
        // branches send this same page query.
        val coordinates = service.searchCoordinates(pagingParameters, view.queryParam)
        val request: Single<ApiPagingResponse<CoordinatesList>> = if (paging == null) {
            // The tag header is loaded before the first page; without it the page still shows.
            service.getTags(null)
                .map { listOfNotNull(it.content) }
                .onErrorReturn { MGReLogger.w(it); emptyList() }
                .doOnSuccess { tagList = it.firstOrNull() }
                .flatMap { coordinates }
        } else {
            // Later pages skip the tag request and keep the tagList loaded with the first page.
            coordinates
        }
        // Runs on the io scheduler and delivers on the main thread; doOnSubscribe keeps the
        // disposable so that onSetNewCondition can cancel it.
        request
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.mainThread())
            .doOnSubscribe { pageRequest = it }
            .subscribe(object : ApiResponsePagingContentObserver<CoordinatesList, ApiPagingResponse<CoordinatesList>>(this) {
                // Retry goes back through loadList and its guards, so it does nothing while
                // another request is running.
                override fun onRetryAction(): RetryAction? = RetryAction { loadList() }

                override fun onRequestComplete() {
                    view.setRefreshing(false)
                    view.showProgress(false)
                }

                override fun onRequestSuccess(content: CoordinatesList) {
                    // On the first page the view is reset, so a refresh replaces the old rows, and
                    // the tag header is shown with the coordinates; later pages pass only
                    // coordinates.
                    if (isFirst) {
                        view.reset()
                        view.onDidLoad(tagList, content.coordinates)
                    } else {
                        view.onDidLoad(content.coordinates)
                    }
                }

                override fun onRequestError(error: MGReError) {
                    // A failed first page still shows the tag header, without the empty message.
                    if (isFirst) tagList?.let { view.showOnlyTags(it) }
                    super.onRequestError(error)
                }
            })
    }
}
