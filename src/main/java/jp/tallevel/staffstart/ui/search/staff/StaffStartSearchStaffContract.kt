/*
 * Declares the view and presenter pair for the staff search screen. The view holds the search
 * definition and the current query, and the presenter exposes the shared search state. The
 * presenter is driven by onViewCreated and then onStart, and its API errors go to the view.
 */
package jp.tallevel.staffstart.ui.search.staff

import jp.tallevel.api.kotlin.ApiSingleReceiver
import jp.tallevel.core.presentation.kotlin.PresenterInterface
import jp.tallevel.core.presentation.kotlin.ViewInterface
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.datamodel.staffstart.StaffSearchParam
import jp.tallevel.staffstart.domain.model.StaffStartStaffQueryParam
import jp.tallevel.staffstart.ui.search.StaffStartSearchState

/**
 * スタッフ検索画面コントラクトクラス
 *
 */
object StaffStartSearchStaffContract
{
    interface View : ViewInterface<View, Presenter>, ApiErrorReceiver
    {
        var staffSearchDef: StaffSearchParam?
        var queryParam: StaffStartStaffQueryParam

        fun setupViews()
        fun showProgress(show: Boolean)
    }

    interface Presenter : PresenterInterface<View, Presenter>, ApiSingleReceiver
    {
        val search: StaffStartSearchState
        fun onViewCreated()
        fun onStart()
    }
}
