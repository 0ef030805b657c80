/*
 * Ties carousel auto-scrolling to the host lifecycle and serves as the body of a Compose
 * DisposableEffect. When invoked, it registers an observer that marks the carousel as foreground
 * and starts auto-scroll on resume, and marks it as background and stops it on pause. The observer
 * and the dispose step share the autoScrollJob holder and the isForeground state. Disposal stops
 * auto-scroll and unregisters the observer.
 */
package jp.tallevel.cassette.ui.component.carousel

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.unit.Density
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import jp.tallevel.datamodel.cassette.Scroll
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/** 自動スクロールの Lifecycle 監視 DisposableEffect（lifecycleOwner.addObserver を含む） */
internal class CustomHorizontalPagerAutoScrollEffect(
    val lifecycleOwner: LifecycleOwner,
    val isForeground: MutableState<Boolean>,
    val autoScrollJob: Ref.ObjectRef<Job?>,
    val coroutineScope: CoroutineScope,
    val uiState: Scroll.State,
    val scrollItems: List<Scroll.ListItemForScroll>,
    val isAutoScroll: Boolean,
    val timeMillisToScroll: MutableState<Long>,
    val currentIndex: MutableState<Int>,
    val scrollState: ScrollState,
    val itemWidths: SnapshotStateList<Int>,
    val density: Density,
    val itemSpacingDp: Float,
    val numColumn: Int,
) : (DisposableEffectScope) -> DisposableEffectResult {

    /**
     * Runs each time the effect enters composition or its keys change. The observer created here
     * is captured by the dispose block, so that same instance is the one removed.
     */
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> {
                    // Set before startAutoScroll is called, because the same state object is
                    // passed to it.
                    isForeground.value = true
                    autoScrollJob.startAutoScroll(
                        coroutineScope = coroutineScope,
                        uiState = uiState,
                        scrollItems = scrollItems,
                        isAutoScroll = isAutoScroll,
                        timeMillisToScroll = timeMillisToScroll,
                        isForeground = isForeground,
                        currentIndex = currentIndex,
                        scrollState = scrollState,
                        itemWidths = itemWidths,
                        density = density,
                        itemSpacingDp = itemSpacingDp,
                        numColumn = numColumn,
                    )
                }

                Lifecycle.Event.ON_PAUSE -> {
                    // Cleared in the same branch as the stop call, so after ON_PAUSE the flag and
                    // the job holder both reflect the background state.
                    isForeground.value = false
                    autoScrollJob.stopAutoScroll()
                }

                else -> { /* ignore */
                }
            }
        }

        // addObserver replays the events up to the owner's current state, so an owner that is
        // already resumed sends ON_RESUME at once and scrolling starts immediately.
        lifecycleOwner.lifecycle.addObserver(observer)

        return scope.onDispose {
            // Needed here because disposal while resumed sends no ON_PAUSE to this observer.
            autoScrollJob.stopAutoScroll()
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }
}
