/*
 * Feeds the parent category list to the view from the shared search state. onViewCreated first has
 * the view set itself up. It then passes the coordinate categories and the current condition's
 * category, used as the selection.
 */
package jp.tallevel.staffstart.ui.search.category

import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.staffstart.ui.search.StaffStartSearchState

class StaffStartParentCategorySelectorPresenter(
    override val view: StaffStartParentCategorySelectorContract.View,
    override val search: StaffStartSearchState = StaffStartSearchState.getInstance()
) : StaffStartParentCategorySelectorContract.Presenter {


    override fun onViewCreated() {
        view.setupViews()

        val parent = search.searchDef?.coordinate?.categories
        // If either searchDef or coordinate is null, a warning is logged and setupList is never
        // called.
        if (null == parent) {
            MGReLogger.w(
                IllegalStateException("param: ${search.searchDef}, coordinate: ${search.searchDef?.coordinate}")
            )
            return
        }

        val selected = search.currentCoordinatesCondition.category
        view.setupList(parent.list, selected)
    }

}
