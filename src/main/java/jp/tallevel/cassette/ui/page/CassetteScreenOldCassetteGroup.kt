/*
 * Provides a factory that creates a new Compose mutable state holding the screen data's cassette
 * group as it is at the time of each call.
 */
package jp.tallevel.cassette.ui.page

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

import jp.tallevel.cassette.core.data.CassetteScreenData
import jp.tallevel.datamodel.cassette.CassetteGroup

internal class CassetteScreenOldCassetteGroup(
    private val screen: CassetteScreenData
) : (() -> MutableState<CassetteGroup?>) {
    override fun invoke(): MutableState<CassetteGroup?> = mutableStateOf(screen.cassetteGroup)
}
