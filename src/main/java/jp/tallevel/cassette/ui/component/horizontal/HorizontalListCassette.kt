/*
 * Turns a HorizontalList into cassette content rows for display. With a column size of one or
 * less, each item becomes its own row; otherwise items are grouped into rows of columnSize items.
 * Each row is told whether it is the first or the last one. The row composables are handed this
 * class so they can call Item, which draws one entry and passes its link on when it is clicked.
 */
package jp.tallevel.cassette.ui.component.horizontal

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import jp.tallevel.cassette.core.CassetteClass
import jp.tallevel.cassette.core.CassetteContentInterface
import jp.tallevel.cassette.core.CassetteContentInterface.CassetteContent
import jp.tallevel.datamodel.cassette.CassetteLink
import jp.tallevel.datamodel.cassette.CassetteRelation
import jp.tallevel.datamodel.cassette.HorizontalList
import jp.tallevel.datamodel.cassette.ImageShape
import jp.tallevel.datamodel.cassette.ListItem

class HorizontalListCassette(
    override val input: HorizontalList,
    override val relation: CassetteRelation
) : CassetteClass,
    CassetteContentInterface.CassetteContentList {

    /**
     * Internal so other code in this module, such as the row composables, can read the divider
     * thickness.
     */
    internal val dividerDp = 0.5.dp

    private fun singleRow(item: ListItem, isTop: Boolean, isBottom: Boolean): CassetteContent {
        return SingleRowContent(isTop, this, item, isBottom)
    }

    private fun multipleRow(
        items: List<ListItem>,
        numColumn: Int,
        isTop: Boolean,
        isBottom: Boolean
    ): CassetteContent {
        return object : CassetteContent {
            override fun compose(): @Composable ((CassetteLink) -> Unit) -> Unit {
                // numColumn is passed apart from items because the final chunk can hold fewer
                // items than columnSize.
                return MultipleRowComposable(
                    this@HorizontalListCassette,
                    isTop,
                    isBottom,
                    items,
                    numColumn
                )
            }
        }
    }

    /**
     * The list is rebuilt on every read. With 5 items and columnSize 2, chunked gives rows of 2, 2
     * and 1 items; only row 0 is top and only row 2 is bottom. No items gives an empty list.
     */
    override val list: List<CassetteContentInterface.CassetteContent> get() {
        val columnSize = input.columnSize
        return if (columnSize <= 1) {
            input.items.mapIndexed { index, item ->
                singleRow(item, index == 0, index == input.items.count() - 1)
            }
        } else {
            val rows = input.items.chunked(columnSize)
            rows.mapIndexed { index, row ->
                multipleRow(row, input.columnSize, index == 0, index == rows.count() - 1)
            }
        }
    }

    @Composable
    internal fun Item(
        item: ListItem,
        numColumn: Int = 1,
        shape: ImageShape,
        minAspect: Float?,
        isLeftMost: Boolean,
        isRightMost: Boolean,
        onClickLink: ((CassetteLink) -> Unit)
    ) {
        // The link value is read once here, and the click lambda below captures it.
        val link = item.link?.value
        HorizontalListItemComposable(
            item = item,
            numColumn = numColumn,
            shape = shape,
            minAspect = minAspect,
            isLeftMost = isLeftMost,
            isRightMost = isRightMost,
        ) {
            // Clicks are ignored when the item has no link
            link?.let {
                onClickLink(it)
            }
        }
    }
}
