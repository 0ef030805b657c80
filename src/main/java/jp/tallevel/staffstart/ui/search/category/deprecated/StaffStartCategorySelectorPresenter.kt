/*
 * Coordinates the deprecated category selector. It fills the view from the shared search
 * definition and the current coordinates condition, and writes the chosen categories back when the
 * user completes.
 */
package jp.tallevel.staffstart.ui.search.category.deprecated

import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.datamodel.staffstart.CoordinatesSearchParam
import jp.tallevel.staffstart.ui.search.StaffStartSearchState

class StaffStartCategorySelectorPresenter(override val view: StaffStartCategorySelectorContract.View,
                                          override val search: StaffStartSearchState = StaffStartSearchState.getInstance()
) :
        StaffStartCategorySelectorContract.Presenter {

    override fun onViewCreated() {
        view.setupViews()
        // If searchDef, its coordinate or its categories are null, no list is set up and only a
        // warning is logged. Otherwise the current category's name and child categories become the
        // preselection.
        search.searchDef
            ?.coordinate
            ?.categories?.let {
                val selected = search.getCurrentCoordinatesCondition().category?.let { category ->
                    CoordinatesSearchParam.Categories(category.name, category.childCategories)
                }
                view.setupList(it, selected)
            }
            ?: MGReLogger.w(
                IllegalStateException("param: ${search.searchDef}, coordinate: ${search.searchDef?.coordinate}")
            )
    }

    override fun onClickClear() {
        view.resetSelected()
    }

    override fun onClickCompleted() {
        // A copy of the current condition with the selected categories as its category is stored
        // before saving, so the saved state does not share that object.
        val category = view.getSelectedList()?.let { selected ->
            CoordinatesSearchParam.Categories.CategoryItem(selected.title, "", selected.list)
        }
        // Set, save and then finish, in that order, so the saved state holds the new category
        // before the screen closes.
        search.setCurrentCoordinatesCondition(search.getCurrentCoordinatesCondition().copy(category = category))
        search.saveCoordinateState()
        view.doFinish()
    }

}
