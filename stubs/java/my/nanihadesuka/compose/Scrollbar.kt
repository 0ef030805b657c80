/*
 * Stand-in for the compose scrollbar library (outside code no registry serves): draws a thumb at the end edge
 * of a scrolling column, sized and placed from the scroll state, shown while the column scrolls and moved out
 * by hideDisplacement when idle. Only the members the app calls.
 */
package my.nanihadesuka.compose

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

data class ScrollbarSettings(
    val scrollbarPadding: Dp = 8.dp,
    val thumbThickness: Dp = 6.dp,
    val thumbUnselectedColor: Color = Color(0xFF2A59B6),
    val hideDisplacement: Dp = 14.dp,
) {
    companion object {
        val Default = ScrollbarSettings()
    }
}

@Composable
fun ColumnScrollbar(
    state: ScrollState,
    settings: ScrollbarSettings = ScrollbarSettings.Default,
    content: @Composable () -> Unit,
) {
    val total = state.maxValue + state.viewportSize
    Scrollbar(
        settings = settings,
        scrolling = state.isScrollInProgress,
        start = if (total > 0) state.value.toFloat() / total else 0f,
        length = if (total > 0) state.viewportSize.toFloat() / total else 1f,
        content = content,
    )
}

@Composable
fun LazyColumnScrollbar(
    state: LazyListState,
    settings: ScrollbarSettings = ScrollbarSettings.Default,
    content: @Composable () -> Unit,
) {
    val info = state.layoutInfo
    val total = info.totalItemsCount
    Scrollbar(
        settings = settings,
        scrolling = state.isScrollInProgress,
        start = if (total > 0) state.firstVisibleItemIndex.toFloat() / total else 0f,
        length = if (total > 0) info.visibleItemsInfo.size.toFloat() / total else 1f,
        content = content,
    )
}

/**
 * Here the thumb has no minimum length, cannot be dragged and hides as soon as scrolling stops;
 * the library keeps a minimum length, lets the thumb be dragged and hides it after a delay with an
 * animation.
 */
@Composable
private fun Scrollbar(
    settings: ScrollbarSettings,
    scrolling: Boolean,
    start: Float,
    length: Float,
    content: @Composable () -> Unit,
) {
    Box(
        modifier = Modifier.drawWithContent {
            drawContent()
            if (length >= 1f) return@drawWithContent
            val thickness = settings.thumbThickness.toPx()
            val hidden = if (scrolling) 0f else settings.hideDisplacement.toPx()
            val x = size.width - settings.scrollbarPadding.toPx() - thickness + hidden
            drawRoundRect(
                color = settings.thumbUnselectedColor,
                topLeft = Offset(x, size.height * start),
                size = Size(thickness, size.height * length),
                cornerRadius = CornerRadius(thickness / 2),
            )
        }
    ) {
        content()
    }
}
