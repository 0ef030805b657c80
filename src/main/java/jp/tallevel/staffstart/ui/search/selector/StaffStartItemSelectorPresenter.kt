/*
 * Loads the options for one kind from the search state and flags those already in the current
 * condition. On completion it writes the view's selection back into that state. The search object
 * defaults to a shared instance, so the write changes state held outside this screen.
 * onViewCreated has the view build its list before clearing the selection and supplying the items.
 */
package jp.tallevel.staffstart.ui.search.selector

import jp.tallevel.staffstart.domain.model.CoordinatesBrandViewModel
import jp.tallevel.staffstart.domain.model.CoordinatesGenderViewModel
import jp.tallevel.staffstart.domain.model.StaffBrandViewModel
import jp.tallevel.staffstart.domain.model.StaffGenderViewModel
import jp.tallevel.staffstart.ui.search.StaffStartSearchState

class StaffStartItemSelectorPresenter(
    override val view: StaffStartItemSelectorContract.View,
    private val type: StaffStartItemSelectorContract.Type,
    private val search: StaffStartSearchState = StaffStartSearchState.getInstance()
) : StaffStartItemSelectorContract.Presenter {

    override fun onViewCreated() {
        view.setupViews()
        // The selection is cleared before the list is supplied, so starting flags come only from
        // the view models built below.
        view.resetSelected()

        val list = when (type) {
            StaffStartItemSelectorContract.Type.CoordinatesBrand -> getCoordinatesBrandList()
            StaffStartItemSelectorContract.Type.CoordinatesGender -> getCoordinatesGenderList()
            StaffStartItemSelectorContract.Type.StaffBrand -> getStaffBrandList()
            StaffStartItemSelectorContract.Type.StaffGender -> getStaffGenderList()
        }
        view.setupList(list)
    }

    override fun onClickClear() {
        view.resetSelected()
    }

    /**
     * Only the branch matching type runs. It replaces that kind's field with the selected items,
     * so an empty selection stores an empty list rather than keeping the old value. The casts
     * match because setupList received view models of the same kind.
     */
    override fun onClickCompleted() {
        if (type == StaffStartItemSelectorContract.Type.CoordinatesBrand) {
            val currentCoordinatesCondition = search.currentCoordinatesCondition
            search.currentCoordinatesCondition = currentCoordinatesCondition.copy(brands = view.getSelectedList().map {
                (it as CoordinatesBrandViewModel).item
            })
        }

        if (type == StaffStartItemSelectorContract.Type.CoordinatesGender) {
            val currentCoordinatesCondition = search.currentCoordinatesCondition
            search.currentCoordinatesCondition = currentCoordinatesCondition.copy(genderType = view.getSelectedList().map {
                (it as CoordinatesGenderViewModel).item
            })
        }

        if (type == StaffStartItemSelectorContract.Type.StaffBrand) {
            val currentStaffCondition = search.currentStaffCondition
            search.currentStaffCondition = currentStaffCondition.copy(brands = view.getSelectedList().map { (it as StaffBrandViewModel).item })
        }

        if (type == StaffStartItemSelectorContract.Type.StaffGender) {
            val currentStaffCondition = search.currentStaffCondition
            search.currentStaffCondition = currentStaffCondition.copy(genderType = view.getSelectedList().map { (it as StaffGenderViewModel).item })
        }

        view.doFinish()
    }

    /**
     * Returns an empty list when the definition or its brand part is absent. Each option is
     * flagged by whether the current condition contains it: definition [A, B, C] with current [B]
     * gives false, true, false. A null current list counts as empty.
     */
    fun getCoordinatesBrandList(): List<CoordinatesBrandViewModel> {
        val brands = search.searchDef?.coordinate?.brands ?: return emptyList()
        val currentBrands = search.currentCoordinatesCondition.brands ?: emptyList()
        return brands.list.map { CoordinatesBrandViewModel(it, currentBrands.contains(it)) }
    }

    /**
     * Same lookup as the brand list, for the coordinate gender definition and condition.
     */
    fun getCoordinatesGenderList(): List<CoordinatesGenderViewModel> {
        val gender = search.searchDef?.coordinate?.gender ?: return emptyList()
        val currentGender = search.currentCoordinatesCondition.genderType ?: emptyList()
        return gender.list.map { CoordinatesGenderViewModel(it, currentGender.contains(it)) }
    }

    /**
     * Same lookup, drawn from the staff definition and the staff condition.
     */
    fun getStaffBrandList(): List<StaffBrandViewModel> {
        val brands = search.searchDef?.staff?.brands ?: return emptyList()
        val currentBrands = search.currentStaffCondition.brands ?: emptyList()
        return brands.list.map { StaffBrandViewModel(it, currentBrands.contains(it)) }
    }

    /**
     * Same lookup for staff gender; a missing definition yields an empty list.
     */
    fun getStaffGenderList(): List<StaffGenderViewModel> {
        val gender = search.searchDef?.staff?.gender ?: return emptyList()
        val currentGender = search.currentStaffCondition.genderType ?: emptyList()
        return gender.list.map { StaffGenderViewModel(it, currentGender.contains(it)) }
    }
}
