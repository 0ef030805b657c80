/*
 * Lays out every cassette of a screen in a non-lazy, top-aligned white Column, using the caller's
 * modifier. It walks screen.cassettes in order with the same dispatch as the lazy variant. A
 * single content, and each child of a content list, composes and receives the click callback,
 * while a CassetteClass throws. A 20 dp spacer closes the column.
 */
package jp.tallevel.cassette.ui.page

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import jp.tallevel.cassette.core.CassetteClass
import jp.tallevel.cassette.core.CassetteContentInterface
import jp.tallevel.cassette.core.data.CassetteScreenData
import jp.tallevel.datamodel.cassette.CassetteLink

@Composable
private fun CassettePageFragmentCassetteScreen9(
    modifier: Modifier,
    screen: CassetteScreenData,
    onClickScreen: (CassetteLink) -> Unit,
) {
    Column(
        modifier = modifier.background(Color.White),
        verticalArrangement = Arrangement.Top, // 上に詰める
        horizontalAlignment = Alignment.Start
    ) {
        // All entries compose at once, and the children of a content list simply stack in the same
        // column.
        screen.cassettes.forEach { cci ->
            when (cci) {
                is CassetteContentInterface.CassetteContent -> {
                    val content = cci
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
                    // Composition throws as soon as a CassetteClass entry is reached.
                    throw IllegalArgumentException("CassetteClass is not supported")
                }
            }
        }

        // 末尾のパディング
        Spacer(Modifier.size(20.dp))
    }
}
