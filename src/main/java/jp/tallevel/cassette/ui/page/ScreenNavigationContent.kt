/*
 * Renders one navigation destination. It reads the layout id from the back stack entry, collects
 * that layout's cassette group from the view model, wraps it as screen data and draws the cassette
 * screen to fill the available space. An analytics effect runs alongside, and link taps go to a
 * transit handler bound to the same nav controller and start layout.
 */
package jp.tallevel.cassette.ui.page

import android.content.Context

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import jp.tallevel.cassette.core.data.CassetteScreenData

internal class ScreenNavigationContent(
    private val startLayoutId: Long,
    private val fragment: CassettePageFragment,
    private val context: Context,
    private val navController: NavHostController
) : @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // An entry without a layoutId argument shows the start layout.
        val layoutId = (backStackEntry.arguments?.getString("layoutId")?.toLong() ?: startLayoutId)
        // Only the start layout opens at the initial tab
        val initTabIdx = if(layoutId != startLayoutId) {
            0
        } else {
            fragment.initialTabIdx
        }
        // collectAsState recomposes this content each time the flow emits a new group.
        val cassetteGroup = fragment.pageViewModel.getCassetteGroupStateFlow(layoutId, initTabIdx).collectAsState().value
        val screen = CassetteScreenData.toCassetteScreenData(
            cassetteGroup,
            false,
            false,
            null,
            fragment.pageStateViewModel.containerStateFlow
        )
        // The effect is cancelled and restarted whenever the layout id or the collected group
        // changes.
        LaunchedEffect(
            layoutId,
            cassetteGroup,
            ScreenNavigationAnalytics(startLayoutId, layoutId, fragment)
        )
        Box(
            Modifier.fillMaxSize()
        ) {
            fragment.CassetteScreen(
                layoutId,
                screen,
                ScreenNavigationTransit(
                    fragment,
                    context,
                    navController,
                    startLayoutId
                )
            )
        }
    }
}
