/*
 * Sets popUpTo to inclusive, so the target destination itself is popped as well.
 */
package jp.tallevel.cassette.ui.page

import androidx.navigation.PopUpToBuilder

internal object ScreenNavigationPopUpToInclusive : (PopUpToBuilder) -> Unit {
    override fun invoke(popUpTo: PopUpToBuilder) {
        popUpTo.inclusive = true
    }
}
