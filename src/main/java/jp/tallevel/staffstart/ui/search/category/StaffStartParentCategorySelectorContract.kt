/*
 * Declares the parent selector's view and presenter pair. The presenter exposes the shared search
 * state and is started through onViewCreated. The view builds its widgets, then receives the whole
 * category list together with the current selection.
 */
package jp.tallevel.staffstart.ui.search.category

import jp.tallevel.core.presentation.kotlin.PresenterInterface
import jp.tallevel.core.presentation.kotlin.ViewInterface
import jp.tallevel.datamodel.staffstart.CoordinatesSearchParam.Categories
import jp.tallevel.staffstart.ui.search.StaffStartSearchState

object StaffStartParentCategorySelectorContract {
    interface View : ViewInterface<View, Presenter> {
        fun setupViews()

        /**
         * selected is null when no category has been chosen yet.
         */
        fun setupList(categories: List<Categories.CategoryItem>, selected: Categories.CategoryItem?)
    }

    interface Presenter : PresenterInterface<View, Presenter> {
        val search: StaffStartSearchState

        fun onViewCreated()
    }
}
