/*
 * Declares the view and presenter pair for the coordinate list. The presenter takes paging API
 * results through ApiPagingReceiver and is driven by view lifecycle and gesture calls: created,
 * start, refresh and load-more. The view shows progress, refresh state and loaded lists, and
 * receives API errors through ApiErrorReceiver.
 */
package jp.tallevel.staffstart.ui.list.coordinates

import jp.tallevel.api.kotlin.ApiPagingReceiver
import jp.tallevel.core.presentation.kotlin.PresenterInterface
import jp.tallevel.core.presentation.kotlin.ViewInterface
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.datamodel.staffstart.Coordinates
import jp.tallevel.staffstart.domain.model.StaffStartCoordinatesQueryInterface

object StaffStartCoordinatesListContract {
    interface View : ApiErrorReceiver, ViewInterface<View, Presenter> {
        fun setupViews()
        fun showProgress(show: Boolean)
        fun setRefreshing(refreshing: Boolean)
        fun onDidLoad(list: List<Coordinates>)
        fun reset()
    }

    interface Presenter: ApiPagingReceiver, PresenterInterface<View, Presenter> {
        /**
         * The query the presenter loads; it may be null.
         */
        var queryParam: StaffStartCoordinatesQueryInterface?
        fun onViewCreated()
        fun onStart()
        fun onRefresh()
        fun onLoadMore()
    }
}
