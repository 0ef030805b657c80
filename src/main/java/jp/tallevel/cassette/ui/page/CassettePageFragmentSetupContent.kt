/*
 * Wraps the page content in a full-screen white Surface and passes the fragment and navigation
 * controller straight through to CassettePageContent, which draws the page itself.
 */
package jp.tallevel.cassette.ui.page

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavHostController

@Composable
internal fun CassettePageFragmentSetupContent(
    fragment: CassettePageFragment,
    navController: NavHostController
) {
    Surface(
        modifier = Modifier.fillMaxSize(),
        color = Color.White
    ) {
        CassettePageContent(
            fragment = fragment,
            navController = navController,
        )
    }
}
