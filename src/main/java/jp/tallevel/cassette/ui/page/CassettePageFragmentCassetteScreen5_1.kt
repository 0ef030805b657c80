/*
 * Turns each Unit collected from a flow into an instant jump of the given lazy list back to its
 * first item.
 */
package jp.tallevel.cassette.ui.page

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.flow.FlowCollector

private class CassettePageFragmentCassetteScreen5_1(
    private val lazyListState: LazyListState
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        lazyListState.scrollToItem(0)
    }
}
