/*
 * Does the same check as the lazy-list variant, but for a plain ScrollState. When the stored group
 * differs from the screen's, it saves the new group and scrolls to pixel offset 0.
 */
package jp.tallevel.cassette.ui.page

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableState
import jp.tallevel.cassette.core.data.CassetteScreenData
import jp.tallevel.datamodel.cassette.CassetteGroup

/**
 * Scrolls back to the top when the displayed cassette group changes.
 */
private suspend fun CassettePageFragmentCassetteScreen7(
    oldCassetteGroup: MutableState<CassetteGroup>,
    screen: CassetteScreenData,
    scrollState: ScrollState,
) {
    if (oldCassetteGroup.value != screen.cassetteGroup) {
        oldCassetteGroup.value = screen.cassetteGroup
        // Runs only after the new group is stored, so calls with an unchanged group never scroll.
        scrollState.scrollTo(0)
    }
}
