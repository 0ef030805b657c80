/*
 * Defines the contract between the home screen view and its presenter. The presenter receives
 * lifecycle, refresh, paging and search events, and it also acts as the receiver for paged API
 * results. The view holds the query parameter and the sort type and shows loaded coordinates, with
 * or without tags, along with progress and refresh state.
 */
package jp.tallevel.staffstart.ui.list.home

import jp.tallevel.api.kotlin.ApiPagingReceiver
import jp.tallevel.core.presentation.kotlin.PresenterInterface
import jp.tallevel.core.presentation.kotlin.ViewInterface
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.datamodel.staffstart.Coordinates
import jp.tallevel.datamodel.staffstart.CoordinatesSearchParam
import jp.tallevel.datamodel.staffstart.TagList
import jp.tallevel.staffstart.domain.model.StaffStartCoordinatesQueryParam

object StaffStartHomeContract {
    interface View: ViewInterface<View, Presenter>, ApiErrorReceiver {
        var queryParam: StaffStartCoordinatesQueryParam
        fun reset()
        fun onDidLoad(list: List<Coordinates>)
        /**
         * This variant carries an optional tag list next to the coordinates, while the overload
         * above passes coordinates only.
         */
        fun onDidLoad(tagList: TagList?, list: List<Coordinates>)
        fun setupViews()
        fun showProgress(show: Boolean)
        fun setRefreshing(refreshing: Boolean)
        /**
         * Shows the tags without any coordinates, the case the adapter handles through
         * `showOnlyHeader`.
         */
        fun showOnlyTags(tagList: TagList)

        val currentSortType: CoordinatesSearchParam.SortType
    }

    interface Presenter : PresenterInterface<View, Presenter>, ApiPagingReceiver {
        fun onStart()
        fun onViewCreated()
        fun onRefresh()
        fun onLoadMore()
        fun onSetNewCondition()
        fun onSearchReset()
        val isFiltered: Boolean
        var isCustomSearch: Boolean
    }
}
