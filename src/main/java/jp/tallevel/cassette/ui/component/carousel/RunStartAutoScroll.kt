/*
 * Suspend wrapper that starts carousel auto-scrolling by passing every argument unchanged to
 * startAutoScroll on the shared job holder. Code running in a coroutine, such as an effect, can
 * use it to reach the same start path the lifecycle effect uses on resume.
 */
package jp.tallevel.cassette.ui.component.carousel

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.unit.Density
import jp.tallevel.datamodel.cassette.Scroll
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/** 自動スクロールを開始する */
internal suspend fun runStartAutoScroll(
    autoScrollJob: Ref.ObjectRef<Job?>,
    coroutineScope: CoroutineScope,
    uiState: Scroll.State,
    scrollItems: List<Scroll.ListItemForScroll>,
    isAutoScroll: Boolean,
    timeMillisToScroll: MutableState<Long>,
    isForeground: MutableState<Boolean>,
    currentIndex: MutableState<Int>,
    scrollState: ScrollState,
    itemWidths: SnapshotStateList<Int>,
    density: Density,
    itemSpacingDp: Float,
    numColumn: Int,
) {
    // autoScrollJob is the receiver; it is the same Ref that the lifecycle effect passes to
    // stopAutoScroll on pause and on dispose.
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
