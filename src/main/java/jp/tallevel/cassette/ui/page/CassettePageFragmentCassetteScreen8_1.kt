/*
 * Each Unit collected from a flow scrolls the given ScrollState back to offset 0.
 */
package jp.tallevel.cassette.ui.page

import androidx.compose.foundation.ScrollState
import kotlinx.coroutines.flow.FlowCollector

private class CassettePageFragmentCassetteScreen8_1(
    private val scrollState: ScrollState
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        scrollState.scrollTo(0)
    }
}
