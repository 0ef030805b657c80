/*
 * Each invocation wraps the Scroll.State passed at construction in a new mutable Compose state
 * holder, seeding it with that value.
 */
package jp.tallevel.cassette.ui.component.carousel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import jp.tallevel.datamodel.cassette.Scroll

internal class OldStateInitializer(
    private val uiState: Scroll.State
) : () -> MutableState<Scroll.State> {
    override fun invoke(): MutableState<Scroll.State> {
        return mutableStateOf(uiState)
    }
}
