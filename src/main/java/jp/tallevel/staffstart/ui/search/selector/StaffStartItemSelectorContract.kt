/*
 * Declares the view and presenter roles for a screen that lists selectable search options and
 * stores the chosen ones, plus the four option kinds it can show.
 */
package jp.tallevel.staffstart.ui.search.selector

import jp.tallevel.core.presentation.kotlin.PresenterInterface
import jp.tallevel.core.presentation.kotlin.ViewInterface
import jp.tallevel.staffstart.domain.model.SelectorViewModelInterface

object StaffStartItemSelectorContract {

    interface View : ViewInterface<View, Presenter> {

        fun doFinish()

        fun setupViews()

        fun setupList(list: List<SelectorViewModelInterface>)

        fun resetSelected()

        fun getSelectedList(): List<SelectorViewModelInterface>
    }

    interface Presenter : PresenterInterface<View, Presenter> {

        fun onViewCreated()

        fun onClickClear()

        fun onClickCompleted()
    }

    /**
     * Each value picks which definition list the presenter loads and which condition field
     * completion overwrites.
     */
    enum class Type {
        CoordinatesBrand,
        CoordinatesGender,
        StaffBrand,
        StaffGender
    }
}
