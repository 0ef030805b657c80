/*
 * Wraps the fragment's ScreenNavigation call as a composable function object, passing the nav
 * controller and the fragment's start layout id.
 */
package jp.tallevel.cassette.ui.page

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

internal class CassettePageComposeContent(
    private val fragment: CassettePageFragment,
    private val navController: NavHostController
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        fragment.ScreenNavigation(
            navController,
            fragment.startLayoutId
        )
    }
}
