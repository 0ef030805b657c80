/*
 * Pairs the View and Presenter interfaces of the coordinate search screen. The view also receives
 * API errors, and the presenter receives single API responses through ApiSingleReceiver.
 */
package jp.tallevel.staffstart.ui.search.coordinates

import jp.tallevel.api.kotlin.ApiSingleReceiver
import jp.tallevel.core.presentation.kotlin.PresenterInterface
import jp.tallevel.core.presentation.kotlin.ViewInterface
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.datamodel.staffstart.CoordinatesSearchParam
import jp.tallevel.staffstart.domain.model.StaffStartCoordinatesQueryParam
import jp.tallevel.staffstart.ui.search.StaffStartSearchState

object StaffStartSearchCoordinatesContract {

    interface View : ViewInterface<View, Presenter>, ApiErrorReceiver {

        var coordinatesSearchDef: CoordinatesSearchParam?

        var queryParam: StaffStartCoordinatesQueryParam

        fun setupViews()

        fun showProgress(show: Boolean)

        fun showSearchHistory(list: List<StaffStartCoordinatesQueryParam>)

    }

    interface Presenter : PresenterInterface<View, Presenter>, ApiSingleReceiver {

        /**
         * The search state the presenter reads the definition from and stores conditions into.
         */
        val search: StaffStartSearchState

        fun onViewCreated()

        fun onStart()

    }

}
