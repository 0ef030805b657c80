/*
 * Presents one news detail. On start it shows news the view already holds, or fetches the news by
 * id, then chooses a web page or a native layout for it. Taps on links, posters and related items
 * are forwarded to the view's navigation methods. The view is shared state: loadNews stores
 * fetched news in view.news, so a later onStart finds it there. The companion builds the analytics
 * screen view used here and for news opened elsewhere.
 */
package jp.tallevel.contents.ui.detail.ui.kotlin

import android.net.Uri
import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.annotations.OpenForTesting
import jp.tallevel.api.di.kotlin.SchedulerProvider
import jp.tallevel.api.di.kotlin.SchedulerProviderInterface
import jp.tallevel.api.handler.kotlin.ApiResponseSingleContentObserver
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.api.repository.core.NewsApi
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.manager.ga.GAManagerInterface
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.datamodel.ExternalContentType
import jp.tallevel.datamodel.ItemSummary
import jp.tallevel.datamodel.News
import jp.tallevel.datamodel.extensions.isHttp

@OpenForTesting
open class ContentDetailPresenter(
    override val view: ContentDetailContract.View,
    private val schedulers: SchedulerProviderInterface = SchedulerProvider,
    private val service: NewsApi = ApiServiceFactory.createServiceFor(NewsApi::class.java),
) : ContentDetailContract.Presenter {
    companion object {
        /**
         * For news opened outside the detail screen (web page or URL scheme), so the view is still
         * counted.
         */
        fun sendScreenAtOnce(news: News,
                             gaManager: GAManagerInterface = MGReBaseApplication.getGAManager()) {
            gaManager.trackingPage(createScreenView(news), null)
        }

        /**
         * Line breaks in the title become single spaces, so a title with a break between "Sale"
         * and "Today" gives "Sale Today". A null title gives an empty name, and the news id
         * becomes the third field.
         */
        fun createScreenView(news: News,
                             resourceUtils: ResourceUtils = ResourceUtils): ScreenView {
            return ScreenView(
                resourceUtils.getString(R.string.ea_content_news_detail),
                (news.title ?: "").split("(\\r|\\n|\\r\\n)".toRegex()).joinToString(" "),
                news.id.toString()
            )
        }
    }

    /**
     * onStart checks this and starts no second request while it is true.
     */
    override var loading = false
    override val apiErrorReceiver: ApiErrorReceiver = view

    /**
     * News held already, from arguments or saved state, is shown as is; only an id alone triggers
     * a request.
     */
    override fun onStart(newsId: Long?) {
        val news = view.news
        if (news != null) {
            show(news)
        } else if (newsId != null && !loading) {
            loadNews(newsId)
        }
    }

    override fun onClickDetail(url: Uri) {
        // Links for which isHttp holds open as web sites; every other Uri is handed on as a URL
        // scheme.
        if (url.isHttp) {
            view.openWebSiteUri(url)
        } else {
            view.openUrlSchemeUri(url)
        }
    }

    override fun onClickPoster(position: Int?) {
        view.moveToMediaViewer(position)
    }

    override fun onClickRelatedItem(item: ItemSummary) {
        view.moveToItemDetail(item)
    }

    override fun getScreenView(news: News): ScreenView = createScreenView(news)

    /**
     * News taken from an external service other than YouTube shows its original page; everything
     * else is laid out natively (a YouTube video plays from the poster).
     */
    private fun show(news: News) {
        val externalContent = news.externalContent
        // The web view is used only when all three hold: there is external content, there is a
        // url, and the type is not YouTube. News with external content but no url is laid out
        // natively.
        if (externalContent != null && news.url != null &&
            externalContent.externalContentType != ExternalContentType.YOUTUBE
        ) {
            view.setupWebView()
        } else {
            view.setupViews()
        }
    }

    private fun loadNews(newsId: Long) {
        // The request runs on the io scheduler, and its result is delivered on the main thread,
        // where the view is updated.
        service.get(newsId)
            .observeOn(schedulers.mainThread())
            .subscribeOn(schedulers.io())
            .subscribe(object : ApiResponseSingleContentObserver<News, ApiResponse<News>>(this) {
                override fun onRequestSuccess(content: News) {
                    // Stored on the view before show, so an onStart after a restart shows this
                    // news instead of fetching it again.
                    view.news = content
                    show(content)
                }
            })
    }
}
