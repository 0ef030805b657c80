/*
 * Draws the rows of a horizontal list cassette. SingleRowContent and MultipleRowComposable each
 * return a lambda that takes the click handler and lays out one row inside HorizontalListRow, and
 * each cell is drawn through the cassette's Item. HorizontalListItemComposable lays out one cell:
 * an optional image, then the title and caption. In rows with several columns the images share the
 * row's smallest aspect ratio, and weighted spacers fill any missing cells.
 */
package jp.tallevel.cassette.ui.component.horizontal

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import jp.tallevel.app.ui.compose.appBackgroundColor
import jp.tallevel.app.ui.compose.appHeadingBackgroundColor
import jp.tallevel.app.ui.compose.appTextColor
import jp.tallevel.cassette.core.CassetteContentInterface.CassetteContent
import jp.tallevel.core.ui.basic.MGReDefaultRoundedCornerShape
import jp.tallevel.core.ui.basic.MGReUriImage
import jp.tallevel.datamodel.cassette.CassetteLink
import jp.tallevel.datamodel.cassette.ImageShape
import jp.tallevel.datamodel.cassette.ListItem
import jp.tallevel.datamodel.cassette.ext.aspect
import jp.tallevel.datamodel.cassette.ext.textAlignment

/**
 * 横並びリストの1項目 (左に画像、右にタイトルとキャプション)
 */
@Composable
fun HorizontalListItemComposable(
    modifier: Modifier = Modifier,
    item: ListItem,
    numColumn: Int = 1,
    shape: ImageShape,
    minAspect: Float?,
    isLeftMost: Boolean,
    isRightMost: Boolean,
    onClick: () -> Unit = {},
) {
    // The row is clickable only when the item has a link. Cells at the screen edges get 16dp on
    // the outer side and 4dp towards their neighbours, so neighbouring cells are 8dp apart.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable(enabled = item.link != null) { onClick() }
            .padding(
                start = if (isLeftMost) 16.dp else 4.dp,
                top = 12.dp,
                end = if (isRightMost) 16.dp else 4.dp,
                bottom = 12.dp
            ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val image = item.image
        // When there is no image, or the shape is NO_IMAGE, neither the image nor the spacer is
        // drawn, and the text takes the full width.
        if (image != null && shape != ImageShape.NO_IMAGE) {
            // The width is 96dp in one column and 48dp with more. The aspect ratio is 1 for
            // circles; otherwise it is minAspect or, failing that, the image's own ratio. For
            // example, a ratio of 1.5 makes a 48dp-wide image 32dp tall.
            val imageModifier = Modifier
                .width(if (numColumn <= 1) 96.dp else 48.dp)
                .aspectRatio(if (shape == ImageShape.CIRCLE) 1f else minAspect ?: image.aspect)
                .then(
                    when (shape) {
                        // The clip comes before the background, so the background also stays
                        // inside the shape.
                        ImageShape.CIRCLE -> Modifier.clip(CircleShape)
                        ImageShape.ROUND_CORNER -> Modifier.clip(MGReDefaultRoundedCornerShape)
                        else -> Modifier
                    }
                )
                .background(appBackgroundColor())
            // Crop fills the sized box and cuts off the parts of the image whose own ratio does
            // not fit.
            MGReUriImage(
                modifier = imageModifier,
                contentScale = ContentScale.Crop,
                uri = image.url,
            )
            // This 12dp gap appears only after an image.
            Spacer(modifier = Modifier.size(12.dp))
        }
        // weight(1f) gives the text all the width left after the image and the gap.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Center,
        ) {
            // The title is 14sp for up to two columns and 12sp from three columns on. Both texts
            // stop at two lines with an ellipsis.
            item.title?.let { title ->
                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = title.text,
                    color = appTextColor(),
                    fontSize = if (numColumn <= 2) 14.sp else 12.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = title.textAlignment,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                )
            }
            // The 4dp gap comes with the caption, so it appears even when there is no title above
            // it.
            item.caption?.let { caption ->
                Spacer(modifier = Modifier.size(4.dp))
                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = caption.text,
                    color = appTextColor(),
                    fontSize = 12.sp,
                    textAlign = caption.textAlignment,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }
    }
}

/**
 * 1列表示の1行。最後の行以外は下に区切り線を引く
 */
internal class SingleRowContent(
    private val isTop: Boolean,
    private val cassette: HorizontalListCassette,
    private val item: ListItem,
    private val isBottom: Boolean,
) : CassetteContent {
    /**
     * A single-column row passes no minAspect, so its image keeps its own ratio. The cell counts
     * as both the left and right edge, which gives it 16dp on each side.
     */
    override fun compose(): @Composable ((CassetteLink) -> Unit) -> Unit = { onClick ->
        HorizontalListRow(cassette, isTop, isBottom) {
            cassette.Item(
                item = item,
                shape = cassette.input.imageShape,
                minAspect = null,
                isLeftMost = true,
                isRightMost = true,
                onClickLink = onClick,
            )
        }
    }
}

/**
 * 複数列表示の1行。足りない列は空けて幅を揃える
 */
internal fun MultipleRowComposable(
    cassette: HorizontalListCassette,
    isTop: Boolean,
    isBottom: Boolean,
    items: List<ListItem>,
    numColumn: Int,
): @Composable ((CassetteLink) -> Unit) -> Unit = { onClick ->
    HorizontalListRow(cassette, isTop, isBottom) {
        // Smallest image aspect in the row, so the images of one row share a height.
        val minAspect = items.mapNotNull { it.image?.aspect }.minOrNull()
        // The cells share the width equally through weight(1f), and any spacers added below take
        // the same share.
        Row(modifier = Modifier.fillMaxWidth()) {
            // isRightMost compares the index with numColumn, not items.size. For example, with
            // three columns and two items, index 1 is not 2, so no cell in that short row gets the
            // 16dp right edge.
            items.forEachIndexed { index, item ->
                Box(modifier = Modifier.weight(1f)) {
                    cassette.Item(
                        item = item,
                        numColumn = numColumn,
                        shape = cassette.input.imageShape,
                        minAspect = minAspect,
                        isLeftMost = index == 0,
                        isRightMost = index == numColumn - 1,
                        onClickLink = onClick,
                    )
                }
            }
            // Example: three columns with two items add one spacer, so each cell keeps a third of
            // the width. If there are more items than columns, the count is negative and nothing
            // is added.
            repeat(numColumn - items.size) {
                Spacer(Modifier.weight(1f))
            }
        }
    }
}

/**
 * Wraps one row's content in a column. The first row gets 8dp of top padding, and every row except
 * the last gets a divider, inset 16dp on each side, whose thickness comes from the cassette.
 */
@Composable
private fun HorizontalListRow(
    cassette: HorizontalListCassette,
    isTop: Boolean,
    isBottom: Boolean,
    content: @Composable () -> Unit,
) {
    Column(modifier = Modifier.fillMaxWidth().padding(top = if (isTop) 8.dp else 0.dp)) {
        content()
        if (!isBottom) {
            HorizontalDivider(
                modifier = Modifier.padding(horizontal = 16.dp),
                thickness = cassette.dividerDp,
                color = appHeadingBackgroundColor(),
            )
        }
    }
}
