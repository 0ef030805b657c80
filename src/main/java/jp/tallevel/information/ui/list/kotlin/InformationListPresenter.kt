/*
 * Drives a paged information list for its view. Lifecycle calls and user actions start loadList.
 * loadList fetches one page from InformationApi on the io scheduler and hands the result to the
 * view on the main thread. The presenter passes itself to ApiResponsePagingContentObserver, which
 * works with the paging and loading fields it exposes, so those fields are shared state between
 * the two. A first page resets the view before its items are shown; later pages are appended.
 */
package jp.tallevel.information.ui.list.kotlin

import jp.tallevel.api.di.kotlin.SchedulerProvider
import jp.tallevel.api.di.kotlin.SchedulerProviderInterface
import jp.tallevel.api.handler.kotlin.ApiResponsePagingContentObserver
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.api.repository.core.InformationApi
import jp.tallevel.api.response.kotlin.ApiPagingResponse
import jp.tallevel.api.response.kotlin.ApiResponsePaging
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.datamodel.Information
import jp.tallevel.datamodel.ViewType

/**
 * service and schedulers default to the shared API factory and scheduler provider; passing others
 * changes where requests go and which threads they run on.
 */
class InformationListPresenter(override val view: InformationListContract.View,
                               private val service: InformationApi = ApiServiceFactory.createServiceFor(InformationApi::class.java),
                               private val schedulers: SchedulerProviderInterface = SchedulerProvider
                              ) : InformationListContract.Presenter
{

    // The view itself is the error receiver handed on through the contract.
    override val apiErrorReceiver: ApiErrorReceiver = view

    // Null means no page is held; onRefresh puts it back to null before reloading.
    override var paging: ApiResponsePaging? = null

    // While true, onLoadMore, onRefresh and loadList all return at once, so requests never overlap
    // from these entry points.
    override var loading = false

    override fun onViewCreated() {
        view.setupViews()
        // The progress shown here is hidden in onRequestComplete of the first request.
        view.showProgress(true)
    }

    override fun onStart() {
        // Loads only while isLoaded is false, so a later onStart does not fetch again.
        if (!isLoaded) {
            loadList()
        }
    }

    override fun onLoadMore() {
        if (loading) return
        loadList()
    }

    override fun onRefresh() {
        if (loading) return
        // Paging is dropped before reloading, so the next request does not build on the page last
        // held.
        paging = null
        loadList()
    }

    override fun onDataClick(information: Information) {
        when (information.viewType) {
            ViewType.NATIVE -> view.moveToDetail(information)
            ViewType.WEBVIEW -> view.moveToWebView(information)
            // Any other view type is ignored on click.
            ViewType.URL_SCHEME -> view.openUrlScheme(information)
            else -> {}
        }
    }

    fun loadList() {
        if (!hasNext || loading) return
        // The request runs on the io scheduler, and its callbacks are observed on the main thread
        // because they touch the view.
        service.getList(pagingParameters)
                .observeOn(schedulers.mainThread())
                .subscribeOn(schedulers.io())
                .subscribe(object : ApiResponsePagingContentObserver<InformationApi.InformationListContent, ApiPagingResponse<InformationApi.InformationListContent>>(this) {
                    override fun onRequestSuccess(content: InformationApi.InformationListContent) {
                        // paging already holds the page just received: the first page replaces
                        // the list and records when information was last updated.
                        if (isFirst) {
                            view.reset()
                            view.onDidLoad(content.information.toMutableList(), content.lastUpdatedAt)
                        } else {
                            view.onDidLoad(content.information.toMutableList())
                        }
                    }

                    override fun onRequestComplete() {
                        // Completion clears both the initial progress indicator and the
                        // pull-to-refresh indicator.
                        view.showProgress(false)
                        view.setRefreshing(false)
                    }
                })
    }
}
