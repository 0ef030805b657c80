/*
 * Two pickers share one list of labels whose first entry is the unspecified label; indexOf and
 * heightAt convert between heights and picker indexes. The range starts from the current
 * coordinates or staff condition and follows each pick. It is written back to that condition only
 * by onClickCompleted, which then finishes the view. Clear only moves both pickers back to 0.
 */
package jp.tallevel.staffstart.ui.search.height

import jp.tallevel.core.R
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.staffstart.domain.model.heightRangeString
import jp.tallevel.staffstart.ui.search.StaffStartSearchState

/**
 * Picks a height range within the search definition's bounds, 1 cm apart. Index 0 of either
 * picker means that side is not limited; the lower bound never passes the upper one.
 */
class StaffStartHeightSelectorPresenter(
    override val view: StaffStartHeightSelectorContract.View,
    private val type: StaffStartHeightSelectorContract.Type,
    private val search: StaffStartSearchState = StaffStartSearchState.getInstance(),
    private val resourceUtils: ResourceUtils = ResourceUtils
) : StaffStartHeightSelectorContract.Presenter {

    /** Selectable heights; picker index i + 1 is heights[i]. */
    private val heights: List<Int> by lazy {
        // Computed once, on first access, so searchDef must be loaded by then. A missing
        // definition or height block gives no heights, so only the unspecified label is offered; a
        // minimum above the maximum also gives an empty list.
        val def = search.searchDef
        val (min, max) = when (type) {
            StaffStartHeightSelectorContract.Type.Coordinates -> def?.coordinate?.height?.let { it.minHeight to it.maxHeight }
            StaffStartHeightSelectorContract.Type.Staff -> def?.staff?.height?.let { it.minHeight to it.maxHeight }
        } ?: return@lazy emptyList()
        (min..max).toList()
    }

    override fun onViewCreated() {
        view.setupViews()
        // Example: bounds of 150 and 152 give the labels unspecified, 150cm, 151cm and 152cm.
        val labels = listOf(resourceUtils.getString(R.string.staffstart_search_height_unspecified)) + heights.map { "${it}cm" }
        view.setLowerBound(labels)
        view.setUpperBound(labels)
        val (min, max) = when (type) {
            StaffStartHeightSelectorContract.Type.Coordinates -> search.currentCoordinatesCondition.let { it.minHeight to it.maxHeight }
            StaffStartHeightSelectorContract.Type.Staff -> search.currentStaffCondition.let { it.minHeight to it.maxHeight }
        }
        // indexOf returns 0 both for null and for a stored height that is not in the list, because
        // List.indexOf returns -1 and one is added.
        view.setLowerIndex(indexOf(min), false)
        view.setUpperIndex(indexOf(max), false)
        showRange(indexOf(min), indexOf(max))
    }

    /**
     * The upper picker moves only when both sides are limited and the new lower index passes the
     * upper one. Example: with upper at 3 and lower picked at 5, upper moves to 5 and the range
     * shows 5 to 5.
     */
    override fun onLowerBoundSelected(index: Int) {
        val upper = view.getUpperIndex()
        if (index != 0 && upper != 0 && index > upper) view.setUpperIndex(index, true)
        // The shown range must match what the pickers now hold, so the same condition chooses
        // between index and upper.
        showRange(index, if (index != 0 && upper != 0 && index > upper) index else upper)
    }

    /**
     * Mirrors onLowerBoundSelected: a smaller upper index pulls the lower picker down to it,
     * unless either side is unspecified.
     */
    override fun onUpperBoundSelected(index: Int) {
        val lower = view.getLowerIndex()
        if (index != 0 && lower != 0 && lower > index) view.setLowerIndex(index, true)
        showRange(if (index != 0 && lower != 0 && lower > index) index else lower, index)
    }

    override fun onClickCompleted() {
        // Index 0 maps to null through heightAt, which clears that side of the stored condition.
        val min = heightAt(view.getLowerIndex())
        val max = heightAt(view.getUpperIndex())
        when (type) {
            StaffStartHeightSelectorContract.Type.Coordinates ->
                search.currentCoordinatesCondition = search.currentCoordinatesCondition.copy(minHeight = min, maxHeight = max)
            StaffStartHeightSelectorContract.Type.Staff ->
                search.currentStaffCondition = search.currentStaffCondition.copy(minHeight = min, maxHeight = max)
        }
        view.doFinish()
    }

    /**
     * Only the pickers are cleared; the stored condition changes only if Completed is tapped
     * afterwards.
     */
    override fun onClickClear() {
        view.setLowerIndex(0, true)
        view.setUpperIndex(0, true)
        showRange(0, 0)
    }

    private fun indexOf(height: Int?): Int = height?.let { heights.indexOf(it) + 1 } ?: 0

    private fun heightAt(index: Int): Int? = heights.getOrNull(index - 1)

    private fun showRange(lower: Int, upper: Int) {
        val text = heightRangeString(heightAt(lower), heightAt(upper))
        // An empty range text is replaced with the unspecified label.
        view.showCurrentRange(text.ifEmpty { resourceUtils.getString(R.string.staffstart_search_height_unspecified) })
    }
}
