/*
 * Loads pages of news for the view's segment and tab from NewsApi and routes view events to it.
 * The loading flag and paging state guard against overlapping requests, and onRefresh clears
 * paging to start over. The response is handed to ContentListPresenterLoadObserver on the main
 * thread.
 */
package jp.tallevel.contents.ui.list

import jp.tallevel.annotations.OpenForTesting
import jp.tallevel.api.di.kotlin.SchedulerProvider
import jp.tallevel.api.di.kotlin.SchedulerProviderInterface
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.api.repository.core.NewsApi
import jp.tallevel.api.response.kotlin.ApiResponsePaging
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.datamodel.Banner
import jp.tallevel.datamodel.News

@OpenForTesting
open class ContentListPresenter(
    override val view: ContentListContract.View,
    private val schedulers: SchedulerProviderInterface = SchedulerProvider
) : ContentListContract.Presenter {

    override var loading = false
    override var paging: ApiResponsePaging? = null

    /**
     * The view doubles as the receiver for API errors.
     */
    override val apiErrorReceiver: ApiErrorReceiver = view

    private val service = ApiServiceFactory.createServiceFor(NewsApi::class.java)

    override fun onViewCreated() {
        view.setupViews()
    }

    /**
     * A load happens here only when isLoaded is false, so returning to the screen does not refetch
     * data that is already loaded.
     */
    override fun onStart() {
        if (!isLoaded) {
            load()
        }
    }

    override fun onLoadMore() {
        if (loading) {
            return
        }

        load()
    }

    override fun onRefresh() {
        if (loading) {
            return
        }

        // Paging is cleared before loading so the next request is built without the previous page
        // state.
        paging = null
        load()
    }

    override fun onClickBanner(banner: Banner) {
        view.openBanner(banner)
    }

    override fun onClickNews(news: News) {
        view.moveToDetail(news)
    }

    fun load() {
        // No request is made when there is no further page or one is already in flight.
        if (!hasNext || loading) {
            return
        }

        // The segment's string form is lowercased, so a segment printing as NEWS is sent as news.
        val contentType = view.newsPageSetting.segment.toString().lowercase()
        val contentId = view.newsPageSetting.tabId

        // subscribeOn runs the request on the io scheduler, while observeOn delivers results to
        // the observer on the main thread.
        service.getList(contentType, contentId, pagingParameters)
            .observeOn(schedulers.mainThread())
            .subscribeOn(schedulers.io())
            .subscribe(ContentListPresenterLoadObserver(this))
    }
}
