package jp.tallevel.cassette.ui.component.vertical

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf

// Initial caption max lines state for VerticalListItemInsideComposable
internal object VerticalListItemInsideCaptionMaxLinesLambda : (() -> MutableIntState) {
    /**
     * Each call returns a new state object, so two callers never share one; the caption starts at
     * two lines.
     */
    override fun invoke(): MutableIntState = mutableIntStateOf(2)
}
