package jp.tallevel.cassette.ui.component.tag

import androidx.compose.ui.tooling.preview.Preview

/**
 * カセットのプレビュー設定
 */
@Preview(showBackground = true, widthDp = 360)
annotation class CassettePreview
