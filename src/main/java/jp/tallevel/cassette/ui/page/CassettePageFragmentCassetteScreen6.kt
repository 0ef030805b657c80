/*
 * Renders a screen's cassette contents in a white, full-width LazyColumn whose height is capped at
 * maxHeight dp and whose scroll position is held by the caller's LazyListState. Each list item
 * dispatches on the content kind. A single content composes itself and gets the click callback. A
 * content list composes each of its children inside that same item. A CassetteClass throws. A
 * trailing 20 dp spacer item follows the contents.
 */
package jp.tallevel.cassette.ui.page

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import jp.tallevel.cassette.core.CassetteClass
import jp.tallevel.cassette.core.CassetteContentInterface
import jp.tallevel.datamodel.cassette.CassetteLink

@Composable
private fun CassettePageFragmentCassetteScreen6(
    maxHeight: Int,
    lazyListState: LazyListState,
    cassettes: List<CassetteContentInterface>,
    onClickScreen: (CassetteLink) -> Unit,
) {
    LazyColumn(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(max = maxHeight.dp)
            .background(Color.White),
        state = lazyListState
    ) {
        // Each top-level entry becomes one lazy item, so a whole CassetteContentList scrolls as a
        // single item, and index 0 is always the first entry.
        items(cassettes.size) { idx ->
            val cci = cassettes[idx]
            when (cci) {
                is CassetteContentInterface.CassetteContent -> {
                    val content = cci
                    // compose() yields a function that takes the click callback, and invoking it
                    // emits that content's UI.
                    val c = content.compose()
                    c.invoke(onClickScreen)
                }

                is CassetteContentInterface.CassetteContentList -> {
                    val contentList = cci
                    contentList.list.forEach { content ->
                        val c = content.compose()
                        c.invoke(onClickScreen)
                    }
                }

                is CassetteClass -> {
                    // Any CassetteClass entry makes composing its item throw.
                    throw IllegalArgumentException("CassetteClass is not supported")
                }
            }
        }

        // 末尾のパディング
        item { Spacer(Modifier.size(20.dp)) }
    }
}
