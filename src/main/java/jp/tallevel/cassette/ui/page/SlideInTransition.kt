/*
 * Enter transition that slides the incoming destination in horizontally with the given spec. The
 * offset function receives the full width and returns it unchanged, so content starts one full
 * width to the right and enters from the right edge.
 */
package jp.tallevel.cassette.ui.page

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.slideInHorizontally
import androidx.compose.ui.unit.IntOffset
import androidx.navigation.NavBackStackEntry

internal class SlideInTransition(private val animSpec: FiniteAnimationSpec<IntOffset>) : (AnimatedContentTransitionScope<NavBackStackEntry>) -> EnterTransition {
    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition {
        return slideInHorizontally(animSpec, SlideInIdentityOffset)
    }
}
