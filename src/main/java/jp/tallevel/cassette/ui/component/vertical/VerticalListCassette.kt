package jp.tallevel.cassette.ui.component.vertical

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import jp.tallevel.cassette.core.CassetteClass
import jp.tallevel.cassette.core.CassetteContentInterface.CassetteContent
import jp.tallevel.cassette.core.CassetteContentInterface.CassetteContentList
import jp.tallevel.datamodel.cassette.CassetteLink
import jp.tallevel.datamodel.cassette.CassetteRelation
import jp.tallevel.datamodel.cassette.ListItem
import jp.tallevel.datamodel.cassette.VerticalList
import jp.tallevel.datamodel.cassette.ext.aspect

/**
 * Turns a vertical list into one content entry per displayed row: one item per entry when
 * columnSize is 1 or less, otherwise one entry per chunk of columnSize items.
 */
internal class VerticalListCassette(
    override val input: VerticalList,
    override val relation: CassetteRelation
) : CassetteClass, CassetteContentList {
    @Composable
    private fun Item(
        item: ListItem,
        numColumn: Int,
        minAspect: Float?,
        onClickLink: (CassetteLink) -> Unit,
    ) {
        // The link is read once here; items without one render but ignore clicks.
        val link = item.link?.value
        VerticalListItemComposable(
            imageShape = input.imageShape,
            style = input.style,
            minAspect = minAspect,
            item = item,
            numColumn = numColumn,
            onClick = {
                link?.let { onClickLink(it) }
            },
        )
    }

    private fun singleRow(item: ListItem): CassetteContent {
        return object : CassetteContent {
            override fun compose(): @Composable ((CassetteLink) -> Unit) -> Unit {
                return { onClick ->
                    Item(
                        item = item,
                        numColumn = 1,
                        minAspect = null,
                        onClickLink = onClick,
                    )
                }
            }
        }
    }

    @Composable
    fun MultiItem(
        items: List<ListItem>,
        numColumn: Int,
        onClick: (CassetteLink) -> Unit
    ) {
        // More than three columns get wider outer padding and narrower cell padding.
        val horizontalPadding = if (numColumn > 3) 12.dp else 8.dp
        // Only the INSIDE style sizes the row to its tallest child's intrinsic height, so cells in
        // that style share one height.
        val modifier = if (input.style == VerticalList.Style.INSIDE) {
            Modifier
                .fillMaxWidth()
                .height(IntrinsicSize.Min)
                .padding(start = horizontalPadding, top = 16.dp, end = horizontalPadding, bottom = 8.dp)
        } else {
            Modifier
                .fillMaxWidth()
                .padding(start = horizontalPadding, top = 16.dp, end = horizontalPadding, bottom = 8.dp)
        }
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Smallest image aspect in the row, at most 10
            val minAspect = items.fold(10f) { acc, item ->
                if (acc > (item.image?.aspect ?: acc)) item.image!!.aspect else acc
            }

            for (item in items) {
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .padding(
                            horizontal = if (numColumn > 3) 4.dp else 8.dp,
                            vertical = 4.dp
                        ),
                    contentAlignment = Alignment.TopStart
                ) {
                    Item(item, numColumn, minAspect, onClick)
                }
            }

            // Pads a short last row with empty weighted slots so its items keep the same width as
            // full rows; with 3 columns and 1 item, 2 spacers are added.
            repeat(numColumn - items.size) {
                Spacer(Modifier.weight(1f))
            }
        }
    }

    private fun multipleRow(items: List<ListItem>, numColumn: Int): CassetteContent {
        return object : CassetteContent {
            override fun compose(): @Composable ((CassetteLink) -> Unit) -> Unit {
                return { onClick ->
                    MultiItem(
                        items = items,
                        numColumn = numColumn,
                        onClick = onClick,
                    )
                }
            }
        }
    }

    override fun getList(): List<CassetteContent> {
        return if (input.columnSize > 1) {
            // chunked leaves the last chunk shorter when the item count is not a multiple of
            // columnSize, e.g. 7 items in 3 columns give rows of 3, 3 and 1.
            input.items.chunked(input.columnSize).map {
                multipleRow(it, input.columnSize)
            }
        } else {
            input.items.map {
                singleRow(it)
            }
        }
    }
}
