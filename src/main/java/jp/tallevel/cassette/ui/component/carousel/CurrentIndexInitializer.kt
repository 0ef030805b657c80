/*
 * Each invocation supplies a fresh mutable Compose state holding index 0.
 */
package jp.tallevel.cassette.ui.component.carousel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object CurrentIndexInitializer : () -> MutableState<Int> {
    override fun invoke(): MutableState<Int> {
        return mutableStateOf(0)
    }
}
