/*
 * Defines the view and presenter pair for the information list. The view navigates to a detail
 * screen, a URL scheme or a web page, appends loaded pages, resets the list, and toggles the
 * progress and refresh indicators. The presenter receives lifecycle, tap, load-more and refresh
 * calls, and gets paged API results as an ApiPagingReceiver.
 */
package jp.tallevel.information.ui.list.kotlin

import java.util.Date

import jp.tallevel.api.kotlin.ApiPagingReceiver
import jp.tallevel.core.presentation.kotlin.PresenterInterface
import jp.tallevel.core.presentation.kotlin.ViewInterface
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.datamodel.Information

object InformationListContract {
    interface View : ViewInterface<View, Presenter>, ApiErrorReceiver {
        fun moveToDetail(information: Information)
        fun openUrlScheme(information: Information)
        fun moveToWebView(information: Information)
        fun setupViews()

        fun showProgress(show: Boolean)
        fun setRefreshing(refreshing: Boolean)
        /**
         * lastUpdatedAt may be null; only a non-null date is saved and announced.
         */
        fun onDidLoad(informationList: MutableList<Information>, lastUpdatedAt: Date?)
        fun onDidLoad(informationList: MutableList<Information>)
        fun reset()
    }

    interface Presenter : PresenterInterface<View, Presenter>, ApiPagingReceiver {
        fun onViewCreated()
        fun onStart()
        fun onDataClick(information: Information)
        fun onLoadMore()
        fun onRefresh()
    }
}
