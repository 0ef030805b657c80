/*
 * The view builds its sections by position after reset. It fills each section with a coordinates
 * list, a staff list or blank texts, and opens the full list screens with a query and a blank
 * setting. The presenter receives lifecycle, refresh and read-more events.
 */
package jp.tallevel.staffstart.ui.list.recommends

import jp.tallevel.api.kotlin.ApiSingleReceiver
import jp.tallevel.core.presentation.kotlin.PresenterInterface
import jp.tallevel.core.presentation.kotlin.ViewInterface
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.datamodel.staffstart.Coordinates
import jp.tallevel.datamodel.staffstart.Recommend
import jp.tallevel.datamodel.staffstart.Staff
import jp.tallevel.staffstart.domain.model.StaffStartCoordinatesQueryParam
import jp.tallevel.staffstart.domain.model.StaffStartPageEmptySetting
import jp.tallevel.staffstart.domain.model.StaffStartStaffQueryParam

/**
 * The RECOMMEND tab: one section per recommend, each a coordinates or a staff list with read-more.
 */
object StaffStartRecommendsContract {
    interface View : ViewInterface<View, Presenter>, ApiErrorReceiver {
        fun setupViews()
        fun showProgress(show: Boolean)
        fun setRefreshing(isRefreshing: Boolean)

        /**
         * Makes the number of sections equal listSize.
         */
        fun reset(listSize: Int)
        /**
         * position is a section index below the size last given to reset; requestType is kept for
         * read-more.
         */
        fun showCoordinatesList(position: Int, title: String, list: List<Coordinates>, requestType: String?)
        fun showStaffList(position: Int, title: String, list: List<Staff>, requestType: String?)
        /**
         * heading and message are empty strings when the recommend has no blank settings.
         */
        fun showEmptyStatements(position: Int, title: String, heading: String, message: String)

        /**
         * Reached from read-more with a query whose type is the section's requestType.
         */
        fun moveToCoordinatesList(title: String?, queryParam: StaffStartCoordinatesQueryParam, emptySetting: StaffStartPageEmptySetting)
        fun moveToStaffList(title: String?, queryParam: StaffStartStaffQueryParam, emptySetting: StaffStartPageEmptySetting)
    }

    interface Presenter : PresenterInterface<View, Presenter>, ApiSingleReceiver {
        fun onViewCreated()
        fun onStart()
        fun onRefresh()
        /**
         * Receives the values that a section widget reports on read-more.
         */
        fun onClickReadMore(listType: Recommend.ListType, title: String?, requestType: String?)
    }
}
