/*
 * Navigation options that pop the back stack up to and including the given route before
 * navigating.
 */
package jp.tallevel.cassette.ui.page

import androidx.navigation.NavOptionsBuilder

internal class ScreenNavigationPopUpTo(private val route: String) : (NavOptionsBuilder) -> Unit {
    override fun invoke(navigate: NavOptionsBuilder) {
        navigate.popUpTo(route, ScreenNavigationPopUpToInclusive)
    }
}
