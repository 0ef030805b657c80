/*
 * Declares the two sides of the content list screen: the View receives loaded news and banners,
 * refresh state and navigation requests, and the Presenter receives lifecycle, refresh, paging and
 * click events from it.
 */
package jp.tallevel.contents.ui.list

import jp.tallevel.api.kotlin.ApiPagingReceiver
import jp.tallevel.contents.NewsPageSetting
import jp.tallevel.core.presentation.kotlin.PresenterInterface
import jp.tallevel.core.presentation.kotlin.ViewInterface
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.datamodel.Banner
import jp.tallevel.datamodel.News

object ContentListContract {

    interface View : ViewInterface<View, Presenter>, ApiErrorReceiver {
        fun setRefreshing(refreshing: Boolean)
        fun setupViews()
        fun reset()

        /**
         * There are two onDidLoad overloads: one also carries a banner list, the other carries
         * news only.
         */
        fun onDidLoad(newsList: List<News>, banners: List<Banner>)
        fun onDidLoad(newsList: List<News>)
        fun openBanner(banner: Banner)
        fun moveToDetail(news: News)
        val newsPageSetting: NewsPageSetting
    }

    interface Presenter : PresenterInterface<View, Presenter>, ApiPagingReceiver {
        fun onStart()
        fun onViewCreated()
        fun onRefresh()
        fun onLoadMore()
        fun onClickNews(news: News)
        fun onClickBanner(banner: Banner)
    }
}
