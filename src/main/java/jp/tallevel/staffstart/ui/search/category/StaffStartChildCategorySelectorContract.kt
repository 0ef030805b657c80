/*
 * Declares the two sides of the child category selector screen. The view builds the list from a
 * category and an optional earlier choice, exposes the current choice as selectedList, and can
 * reset or close itself. The presenter holds the search state and reacts to view creation and to
 * the clear and completed actions.
 */
package jp.tallevel.staffstart.ui.search.category

import jp.tallevel.core.presentation.kotlin.PresenterInterface
import jp.tallevel.core.presentation.kotlin.ViewInterface
import jp.tallevel.datamodel.staffstart.CoordinatesSearchParam.Categories.CategoryItem
import jp.tallevel.staffstart.ui.search.StaffStartSearchState

/**
 * Contract for the child category selector screen
 */
object StaffStartChildCategorySelectorContract {

    interface View : ViewInterface<View, Presenter> {

        fun setupViews()
        fun setupList(category: CategoryItem, selected: CategoryItem?)
        val selectedList: CategoryItem?
        fun resetSelected()
        fun doFinish()
    }

    interface Presenter : PresenterInterface<View, Presenter> {

        fun onViewCreated()
        val search: StaffStartSearchState
        fun onClickClear()
        fun onClickCompleted()
    }
}
