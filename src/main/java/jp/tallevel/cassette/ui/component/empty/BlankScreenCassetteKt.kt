/*
 * BlankScreenComposable draws a white Box with no content, filling all the space it is given. A
 * caller's modifier is chained first, ahead of fillMaxSize and the white background, so the
 * caller's settings apply before the fill and the color.
 */
package jp.tallevel.cassette.ui.component.empty

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import jp.tallevel.datamodel.cassette.CassetteLink

/**
 * [BlankScreenCassette]
 * 純白を表示するためのシーン
 *
 * @param onClick クリック時の処理
 * @param modifier [Modifier]
 */
@Composable
fun BlankScreenComposable(
    modifier: Modifier = Modifier,
    onClick: (CassetteLink) -> Unit = {},
) {
    Box (
        modifier
            .fillMaxSize()
            .background(Color.White),

    )
}
