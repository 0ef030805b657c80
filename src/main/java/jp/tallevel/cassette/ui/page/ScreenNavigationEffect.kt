/*
 * Suspend effect that navigates to the route for a pending push id, pops back to and including any
 * existing copy of that route, and then sets the view model's push state back to -1.
 */
package jp.tallevel.cassette.ui.page

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

import kotlinx.coroutines.CoroutineScope

internal class ScreenNavigationEffect(
    private val navController: NavHostController,
    private val fragment: CassettePageFragment,
    private val pushId: MutableState<Long>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // -1 means there is no pending push to navigate to
        if (pushId.value != -1L) {
            val route = CassettePageFragment.getRoute(pushId.value)
            navController.navigate(route, ScreenNavigationPopUpTo(route))
            fragment.pageViewModel.pushState.value = -1L
        }
    }
}
