/*
 * Supplies the content height state that VerticalListItemInsideComposable starts from.
 */
package jp.tallevel.cassette.ui.component.vertical

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf

// Initial content height state for VerticalListItemInsideComposable
internal object VerticalListItemInsideContentHeightLambda : (() -> MutableIntState) {
    /**
     * Each call creates a new state starting at 0, so no two callers share one.
     */
    override fun invoke(): MutableIntState = mutableIntStateOf(0)
}
