/*
 * CarouselFlingBehavior turns a fling into a friction-decayed scroll that settles on an item.
 * performFling stops the scroll timer and scales the velocity by column count. It predicts where a
 * free decay would stop and takes the nearest index there, or one step over when a fast fling
 * would stay on the current item. It then derives a start velocity toward that item's offset and
 * scrolls frame by frame. Last, it stores the settled index in the shared currentIndex, snaps via
 * scrollToIndex and re-enables the timer.
 */
package jp.tallevel.cassette.ui.component.carousel

import androidx.compose.ui.unit.Dp
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.unit.Density
import jp.tallevel.datamodel.cassette.Scroll
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.math.pow

/**
 * フリック後に最寄りの要素位置で止まるように減衰スクロールさせる
 */
internal class CarouselFlingBehavior constructor(
    private val numColumn: Int,
    private val scrollState: ScrollState,
    private val itemWidths: SnapshotStateList<Int>,
    private val isAutoScroll: Boolean,
    private val uiState: Scroll.State,
    private val timeMillisToScroll: MutableState<Long>,
    private val density: Density,
    private val itemSpacingDp: Dp,
    private val currentIndex: MutableState<Int>,
    private val coroutineScope: CoroutineScope,
) : FlingBehavior {
    override suspend fun ScrollScope.performFling(initialVelocity: Float): Float {
        // fling時はタイマーをストップする
        updateScrollTimer(
            isAutoScroll = isAutoScroll,
            uiState = uiState,
            timeMillisToScroll = timeMillisToScroll,
            enabled = false,
        )

        val velocityThreshold = 5f
        val friction = 0.98f
        // decay計算にかかる時間をAnimationFrameの時間(=フェーズ)とする
        val animationFrameMillis = 1_000f / 120f // 120Hz

        // 列数に応じて初速を調整する
        val lastValue = initialVelocity / (6 - numColumn).coerceAtLeast(1)
        var velocity = lastValue
        // 速度が閾値を下回るまでのフレーム数
        val targetLastValue =
            if (kotlin.math.abs(velocity) <= velocityThreshold) 0
            else (kotlin.math.ln(velocityThreshold.toDouble() / kotlin.math.abs(velocity)) /
                kotlin.math.ln(friction.toDouble())).toInt()
        // 減衰スクロールでの移動距離
        val lastPosition =
            ((1f - friction.pow(targetLastValue)) / (1f - friction) - 1f) * velocity / animationFrameMillis
        // Example: initialVelocity 3000 with numColumn 3 gives lastValue 1000, since the divisor
        // is 6 - 3 and five or more columns divide by 1. That yields targetLastValue
        // ln(5/1000)/ln(0.98) ≈ 262 frames and a predicted travel of about 5850 px, which is added
        // to the current scroll value.
        var targetIndex = nearestIndex(
            itemWidths = itemWidths,
            density = density,
            itemSpacingDp = itemSpacingDp,
            numColumn = numColumn,
            currentPosition = scrollState.value + lastPosition.toInt(),
        )
        // スクロールが途中で無効化されるのを防ぐ
        if (currentIndex.value == targetIndex && kotlin.math.abs(lastValue) >= 100f) {
            // 速度が一定以上ならば次or一つ前の要素にスクロール完了位置を強制的に変える
            targetIndex =
                if (lastValue > 0) {
                    (currentIndex.value + 1).coerceAtMost(itemWidths.size - 1)
                } else {
                    (currentIndex.value - 1).coerceAtLeast(0)
                }
        }

        // The new velocity makes the geometric sum of targetLastValue frames equal targetOffset,
        // sign included; each frame moves velocity / animationFrameMillis and then shrinks by
        // friction. With fewer than one frame the velocity is 0, so the loop is skipped and only
        // the final snap moves.
        val targetOffset = offsetPx(
            itemWidths = itemWidths,
            density = density,
            itemSpacingDp = itemSpacingDp,
            numColumn = numColumn,
            index = targetIndex
        ) - scrollState.value
        // 目標位置でちょうど止まる初速
        velocity = if (targetLastValue < 1) 0f
        else targetOffset * (1f - friction) / (1f - friction.pow(
            targetLastValue
        )) * animationFrameMillis

        while (kotlin.math.abs(velocity) > velocityThreshold) {
            // Waits 8 ms per frame, because the 8.33 ms frame length is truncated to Long.
            delay(animationFrameMillis.toLong())
            scrollBy(velocity / animationFrameMillis)
            velocity *= friction
        }

        // The loop ends on the velocity threshold, not after targetLastValue frames, so the scroll
        // may stop short of or past the target. The index is therefore recomputed from the real
        // position before snapping.
        val scrollPosition = scrollState.value
        currentIndex.value = nearestIndex(
            itemWidths = itemWidths,
            density = density,
            itemSpacingDp = itemSpacingDp,
            numColumn = numColumn,
            currentPosition = scrollPosition
        )
        // scrollTo実行
        scrollToIndex(
            coroutineScope = coroutineScope,
            scrollState = scrollState,
            widths = itemWidths,
            density = density,
            itemSpacingDp = itemSpacingDp,
            numColumn = numColumn,
            index = currentIndex.value,
        )
        // fling後シーン内の自動スクロールを再開させる
        updateScrollTimer(
            isAutoScroll = isAutoScroll,
            uiState = uiState,
            timeMillisToScroll = timeMillisToScroll,
            enabled = true,
        )
        return 0f // indicate the animation consumed all the velocity
    }
}
