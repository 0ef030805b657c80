/*
 * Pairs the view and presenter interfaces of the news detail screen. The presenter is started with
 * a news id and handles taps on detail links, the poster and related items. The view holds the
 * loaded news and carries out the presenter's decisions, such as opening a URL, the media viewer
 * or an item detail, or sending an analytics event.
 */
package jp.tallevel.contents.ui.detail.ui.kotlin

import android.net.Uri
import jp.co.brimetec.engagementanalytics.Event
import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.api.kotlin.ApiSingleReceiver
import jp.tallevel.core.RetryAction
import jp.tallevel.core.error.MGReError
import jp.tallevel.core.presentation.kotlin.PresenterInterface
import jp.tallevel.core.presentation.kotlin.ViewInterface
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.datamodel.ItemSummary
import jp.tallevel.datamodel.News

object ContentDetailContract {

    interface View : ViewInterface<View, Presenter>, ApiErrorReceiver {

        fun setupViews()

        var news: News?

        /**
         * WebView を設定します
         */
        fun setupWebView()

        /**
         * 別画面を起動します
         */
        fun openWebSiteUri(url: Uri)

        /**
         * 別画面を起動します
         */
        fun openUrlSchemeUri(url: Uri)

        /**
         * Eaイベントを送信する
         */
        fun sendEaEvent(event: Event)

        fun moveToMediaViewer(position: Int?)

        fun moveToItemDetail(item: ItemSummary)
    }

    interface Presenter : PresenterInterface<View, Presenter>, ApiSingleReceiver {

        fun onStart(newsId: Long?)

        /**
         * 詳細へ遷移します
         */
        fun onClickDetail(url: Uri)

        /**
         * Takes the same nullable position that moveToMediaViewer accepts.
         */
        fun onClickPoster(position: Int?)

        fun onClickRelatedItem(item: ItemSummary)

        fun getScreenView(news: News): ScreenView
    }
}
