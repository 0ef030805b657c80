/*
 * Exit transition that slides the outgoing destination out horizontally with the given spec.
 * Because the target offset equals the full width, content moves one full width to the right and
 * leaves toward the right edge.
 */
package jp.tallevel.cassette.ui.page

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.ui.unit.IntOffset
import androidx.navigation.NavBackStackEntry

internal class SlideOutTransition(private val animSpec: FiniteAnimationSpec<IntOffset>) : (AnimatedContentTransitionScope<NavBackStackEntry>) -> ExitTransition {
    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): ExitTransition {
        return slideOutHorizontally(animSpec, SlideOutIdentityOffset)
    }
}
