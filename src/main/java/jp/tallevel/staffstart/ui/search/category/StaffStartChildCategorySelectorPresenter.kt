/*
 * Links the child-category view to the shared search state. It reads the current category to
 * preselect rows and writes the view's selection back on completion. The search state defaults to
 * StaffStartSearchState.getInstance(), so every screen using that default works on the same
 * conditions.
 */
package jp.tallevel.staffstart.ui.search.category

import jp.tallevel.datamodel.staffstart.CoordinatesSearchParam.Categories
import jp.tallevel.staffstart.ui.search.StaffStartSearchState

class StaffStartChildCategorySelectorPresenter(
    override val view: StaffStartChildCategorySelectorContract.View,
    override val search: StaffStartSearchState = StaffStartSearchState.getInstance(),
    private val category: Categories.CategoryItem
) :
    StaffStartChildCategorySelectorContract.Presenter {

    override fun onViewCreated() {
        view.setupViews()
        val selected = search.currentCoordinatesCondition.category
        view.setupList(category, selected)
    }

    override fun onClickClear() {
        view.resetSelected()
    }

    override fun onClickCompleted() {
        // Replaces the condition with a copy instead of changing it in place. Only the category
        // field differs.
        search.currentCoordinatesCondition =
            search.currentCoordinatesCondition.copy(category = view.selectedList)

        view.doFinish()
    }
}
