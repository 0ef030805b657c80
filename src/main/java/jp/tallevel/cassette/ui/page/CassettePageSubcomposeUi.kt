/*
 * Draws one cassette by passing the click handler into the composable that its compose() returns.
 * A list cassette draws each entry in turn with the same handler, and any other content type draws
 * nothing.
 */
package jp.tallevel.cassette.ui.page

import androidx.compose.runtime.Composable
import jp.tallevel.cassette.core.CassetteContentInterface
import jp.tallevel.datamodel.cassette.CassetteLink

/**
 * 1つのカセットを描画する。リストのカセットは各行を順に描画する
 */
@Composable
fun CassettePageSubcomposeUi(
    subcompose: CassetteContentInterface,
    onClick: (CassetteLink) -> Unit
) {
    when (subcompose) {
        is CassetteContentInterface.CassetteContent -> subcompose.compose().invoke(onClick)
        is CassetteContentInterface.CassetteContentList -> subcompose.list.forEach { content ->
            content.compose().invoke(onClick)
        }
        // A custom cassette without a UI of its own draws nothing.
        else -> {}
    }
}
