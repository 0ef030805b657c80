/*
 * Pairs the point history screen's presenter and view. The presenter receives lifecycle, load-more
 * and refresh calls, and it pushes loaded pages, refresh state and resets back to the view. API
 * errors reach the view as its ApiErrorReceiver.
 */
package jp.tallevel.membership.ui.point.kotlin

import jp.tallevel.api.kotlin.ApiPagingReceiver
import jp.tallevel.core.presentation.kotlin.PresenterInterface
import jp.tallevel.core.presentation.kotlin.ViewInterface
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.datamodel.Point
import jp.tallevel.datamodel.PointHistory

object PointHistoryListContract {
    interface Presenter: PresenterInterface<View, Presenter>, ApiPagingReceiver {
        fun onViewCreated()
        fun onStart()
        fun onLoadMore()
        fun onRefresh()
    }

    interface View: ViewInterface<View, Presenter>, ApiErrorReceiver {
        fun setupViews()
        fun onDidLoad(pointHistoryList: List<PointHistory>, point: Point)
        fun onDidLoad(pointHistoryList: List<PointHistory>)
        fun setRefreshing(refreshing: Boolean)
        fun reset()
    }
}
