/*
 * Compares the remembered cassette group with the screen's current one and, when they differ,
 * stores the new group and then jumps the lazy list to item 0.
 */
package jp.tallevel.cassette.ui.page

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import jp.tallevel.cassette.core.data.CassetteScreenData
import jp.tallevel.datamodel.cassette.CassetteGroup

/**
 * Scrolls back to the top when the displayed cassette group changes.
 */
private suspend fun CassettePageFragmentCassetteScreen4(
    oldCassetteGroup: MutableState<CassetteGroup>,
    screen: CassetteScreenData,
    lazyListState: LazyListState,
) {
    if (oldCassetteGroup.value != screen.cassetteGroup) {
        // Storing the group before scrolling means a later call with the same group skips the
        // scroll.
        oldCassetteGroup.value = screen.cassetteGroup
        lazyListState.scrollToItem(0)
    }
}
