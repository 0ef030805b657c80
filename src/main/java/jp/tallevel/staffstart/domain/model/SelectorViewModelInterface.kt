/*
 * The selection state is mutable in place, and display falls back to the name.
 */
package jp.tallevel.staffstart.domain.model

import jp.tallevel.core.data.DataModel

/**
 * An entry of a search selector list: its label and whether the user picked it.
 */
interface SelectorViewModelInterface : DataModel {
    var isSelected: Boolean
    val name: String

    /**
     * The text a cell shows; the name unless an entry decorates it.
     */
    fun display(): String = name

    /**
     * Flips the value in place, so two calls restore the original state.
     */
    fun toggle() {
        isSelected = !isSelected
    }
}
