/*
 * Scrolls back to offset 0 only when uiState differs from the stored oldState, and stores the new
 * state first, so a state equal to the stored one keeps the current position.
 */
package jp.tallevel.cassette.ui.component.carousel

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableState
import jp.tallevel.datamodel.cassette.Scroll

/** uiState が変わったら保持している状態を更新し、スクロール位置を先頭に戻す */
internal suspend fun syncOldStateAndScrollToStart(
    uiState: Scroll.State,
    scrollState: ScrollState,
    oldState: MutableState<Scroll.State?>,
) {
    if (oldState.value != uiState) {
        oldState.value = uiState
        scrollState.scrollTo(0)
    }
}
