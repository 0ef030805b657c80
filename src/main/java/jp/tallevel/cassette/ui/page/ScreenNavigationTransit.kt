/*
 * Adapts link handling into a function object. Each CassetteLink is passed on to the package-level
 * transit function, together with the fragment, context, nav controller and start layout id
 * captured at construction.
 */
package jp.tallevel.cassette.ui.page

import android.content.Context

import androidx.navigation.NavHostController

import jp.tallevel.datamodel.cassette.CassetteLink

internal class ScreenNavigationTransit(
    private val fragment: CassettePageFragment,
    private val context: Context,
    private val navController: NavHostController,
    private val startLayoutId: Long
) : (CassetteLink) -> Unit {
    override fun invoke(link: CassetteLink) {
        transit(
            fragment,
            context,
            navController,
            startLayoutId,
            link
        )
    }
}
