/*
 * Draws a half-dp horizontal rule in the app border colour; callers set width and padding through
 * the modifier.
 */
package jp.tallevel.core.ui.basic

import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import jp.tallevel.app.ui.compose.appBorderColor

/**
 * Thin divider in the app border colour.
 */
@Composable
fun MGReDefaultHorizontalDivider(modifier: Modifier = Modifier) {
    HorizontalDivider(
        modifier = modifier,
        thickness = 0.5.dp,
        color = appBorderColor(),
    )
}
