package jp.tallevel.cassette.ui.component.vertical

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf

// Initial title max lines state for VerticalListItemInsideComposable
internal object VerticalListItemInsideTitleMaxLinesLambda : (() -> MutableIntState) {
    /**
     * Each call returns a new state, so callers never share it; the title starts at two lines.
     */
    override fun invoke(): MutableIntState = mutableIntStateOf(2)
}
