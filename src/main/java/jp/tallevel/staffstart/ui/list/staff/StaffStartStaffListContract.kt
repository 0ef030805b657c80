/*
 * Splits the staff list screen into a view and a presenter. The view shows progress, refresh state
 * and pages of staff. The presenter holds the query, receives paging results as an
 * ApiPagingReceiver, and reacts to lifecycle, refresh and load-more events.
 */
package jp.tallevel.staffstart.ui.list.staff

import jp.tallevel.api.kotlin.ApiPagingReceiver
import jp.tallevel.core.presentation.kotlin.PresenterInterface
import jp.tallevel.core.presentation.kotlin.ViewInterface
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.datamodel.staffstart.Staff
import jp.tallevel.staffstart.domain.model.StaffStartStaffQueryInterface

/**
 * View/presenter pair for the paged staff list.
 */
object StaffStartStaffListContract {
    interface View : ApiErrorReceiver, ViewInterface<View, Presenter> {
        fun setupViews()
        fun showProgress(show: Boolean)
        fun setRefreshing(refreshing: Boolean)
        fun onDidLoad(staffList: List<Staff>?)
        /**
         * Called before a first page is shown, so that page replaces the rows already shown.
         */
        fun reset()
    }

    /**
     * isCustomSearch is set when the list was reloaded by a search from the search screen.
     */
    interface Presenter : ApiPagingReceiver, PresenterInterface<View, Presenter> {
        var queryParam: StaffStartStaffQueryInterface?
        var isCustomSearch: Boolean
        fun onViewCreated()
        fun onStart()
        fun onRefresh()
        fun onLoadMore()
    }
}
