/*
 * Renders a vertical list cassette as Compose rows. VerticalListCassette turns input.items into
 * CassetteContent entries: one per item when columnSize is at most 1, otherwise one per chunk of
 * columnSize items. Each entry's compose() returns a composable that takes the link callback.
 * MultiItem lays out a chunk as equal-weight cells and passes the row's smallest image aspect down
 * to each cell. VerticalListItemComposable picks, by style, between an outside layout with text
 * under the image and an inside layout with text drawn over it; the inside layout stores measured
 * heights in saveable state and recomposes with adjusted padding and line height.
 */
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
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import jp.tallevel.app.ui.compose.appBackgroundColor
import jp.tallevel.app.ui.compose.appTextColor
import jp.tallevel.core.ui.basic.MGReDefaultRoundedCornerShape
import jp.tallevel.core.ui.basic.MGReUriImage
import jp.tallevel.datamodel.cassette.Image
import jp.tallevel.datamodel.cassette.ImageShape
import jp.tallevel.datamodel.cassette.RichText
import jp.tallevel.datamodel.cassette.ext.hasShadow
import jp.tallevel.datamodel.cassette.ext.textAlignment
import jp.tallevel.datamodel.cassette.ext.textColor

internal class VerticalListCassette(
    override val input: VerticalList,
    override val relation: CassetteRelation
) : CassetteClass, CassetteContentList {
    /**
     * Draws one cell with the list-wide image shape and style. The click lambda unwraps
     * item.link?.value and forwards only a non-null link, so a cell whose link holds no value
     * stays clickable but does nothing.
     */
    @Composable
    private fun Item(
        item: ListItem,
        numColumn: Int,
        minAspect: Float?,
        onClickLink: (CassetteLink) -> Unit,
    ) {
        val link = item.link?.value
        VerticalListItemComposable(
            shape = input.imageShape,
            style = input.style,
            minAspect = minAspect,
            item = item,
            numColumn = numColumn,
            onClick = {
                link?.let { onClickLink(it) }
            },
        )
    }

    /**
     * Wraps one item as a full-width entry with one column and no minAspect, so an outside-style
     * image frame falls back to a 1:1 ratio.
     */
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

    /**
     * Lays out one chunk of up to numColumn items side by side, each in a weight(1f) box so all
     * columns share the width equally.
     */
    @Composable
    fun MultiItem(
        items: List<ListItem>,
        numColumn: Int,
        onClick: (CassetteLink) -> Unit
    ) {
        // Rows of four or more columns get 12.dp outer side padding and 4.dp cell padding; rows of
        // up to three columns get 8.dp for both.
        val horizontalPadding = if (numColumn > 3) 12.dp else 8.dp
        // For INSIDE style the row height is set to the minimum intrinsic height, so cells that
        // use fillMaxSize stretch to one common height.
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

            // minAspect comes from the fold above. An item without an image compares acc with
            // itself and is skipped, so the !! is never reached for it. Aspects 1.5 and 0.8 give
            // 0.8, and a row with no images keeps 10. Every cell gets this value, so in the
            // outside layout their image frames share one ratio.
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

            // A short last chunk is padded with weighted spacers so its cells keep the width of
            // full rows. With 7 items and 3 columns, the last row holds 1 item and 2 spacers. A
            // negative count makes repeat do nothing.
            repeat(numColumn - items.size) {
                Spacer(Modifier.weight(1f))
            }
        }
    }

    /**
     * Wraps one chunk as an entry whose composable forwards the click callback to MultiItem.
     */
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

    /**
     * Rebuilt on every read, since it is a getter. A columnSize above 1 chunks the items, and the
     * final chunk holds the remainder. A columnSize of 1, 0 or less gives one singleRow entry per
     * item. Empty items yield an empty list either way.
     */
    override val list: List<CassetteContent> get() {
        return if (input.columnSize > 1) {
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

/**
 * Sample item used only by the previews below.
 */
private val defaultItem = ListItem(
    title = RichText(text = "Title", color = "#000000"),
    caption = RichText(text = "SubTitle", color = "#005599"),
    image = Image(url = Uri.parse("https://www.example.com/image.jpg"), size = Image.Size(width = 100, height = 20)),
)

/**
 * Dispatches on style. INSIDE draws text over the image and always shows it. Every other style,
 * null included, draws text below the image and hides it only for ONLY_IMAGE.
 */
@Composable
fun VerticalListItemComposable(
    modifier: Modifier = Modifier,
    shape: ImageShape? = null,
    style: VerticalList.Style? = null,
    minAspect: Float? = null,
    item: ListItem,
    numColumn: Int,
    onClick: () -> Unit = {},
) = when (style) {
    VerticalList.Style.INSIDE -> VerticalListItemInsideComposable(
        modifier = modifier,
        shape = shape,
        minAspect = minAspect,
        item = item,
        numColumn = numColumn,
        showText = true,
        onClick = onClick,
    )
    else -> VerticalListItemOutsideComposable(
        modifier = modifier,
        shape = shape,
        minAspect = minAspect,
        item = item,
        numColumn = numColumn,
        showText = (style != VerticalList.Style.ONLY_IMAGE),
        onClick = onClick,
    )
}

/**
 * Stacks the image, title and caption in a column on a white, full-size background, which is
 * clickable only when the item has a link.
 */
@Composable
fun VerticalListItemOutsideComposable(
    modifier: Modifier = Modifier,
    shape: ImageShape? = null,
    minAspect: Float? = null,
    item: ListItem,
    numColumn: Int,
    showText: Boolean,
    onClick: () -> Unit = {},
) {
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(color = Color.White)
            .clickable(enabled = item.link != null) { onClick() },
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Without an image, the column starts directly with the title and no 8.dp spacer is
            // added.
            item.image?.let { image ->
                
                var imageModifier: Modifier = Modifier
                // The outer frame sets the image area. A circle gets a square box; other shapes
                // fill the width at minAspect, the row's shared ratio, or at 1:1 when called from
                // a single row.
                if (shape == ImageShape.CIRCLE) {
                    imageModifier = imageModifier.aspectRatio(1f)
                } else {
                    imageModifier = imageModifier
                        .fillMaxWidth()
                        .aspectRatio(minAspect ?: 1f)
                }

                // Round corners clip the frame itself. Because minAspect is the row minimum, each
                // image is no taller than its frame, and the frame's rounded outline bounds what
                // remains.
                if (shape == ImageShape.ROUND_CORNER) {
                    imageModifier = imageModifier.clip(MGReDefaultRoundedCornerShape)
                }
                // The app background color fills the part of the frame the image leaves uncovered,
                // but only when text is shown and the shape is not a circle.
                if (shape != ImageShape.CIRCLE) {
                    if (showText) {
                        imageModifier = imageModifier.background(appBackgroundColor())
                    }
                }

                Box(
                    modifier = imageModifier,
                    contentAlignment = Alignment.Center
                ) {
                    // The image keeps its own ratio inside the frame and is centered, so in a row
                    // with mixed ratios the shorter images sit in the middle of their frames.
                    val imageAspect = image.aspect
                    MGReUriImage(
                        modifier = when (shape) {
                            // Circle images are cropped to fill a square and clipped round; other
                            // shapes are scaled by width with FillWidth.
                            ImageShape.CIRCLE -> {
                                Modifier
                                    .aspectRatio(1f)
                                    .clip(CircleShape)
                            }
                            ImageShape.ROUND_CORNER -> {
                                //横幅で画像を拡大縮小
                                Modifier
                                    .fillMaxWidth()
                                    .aspectRatio(imageAspect)
                                    .then(
                                        if (!showText) {
                                            // With text hidden, the image itself is clipped too,
                                            // on top of the frame clip.
                                            Modifier.clip(MGReDefaultRoundedCornerShape)
                                        } else {
                                            Modifier
                                        }
                                    )
                            }
                            else -> {
                                Modifier
                                    .fillMaxWidth()
                                    .aspectRatio(imageAspect)
                            }
                        },
                        uri = image.url,
                        contentScale = if (shape == ImageShape.CIRCLE) ContentScale.Crop else ContentScale.FillWidth,
                    )
                }

                Spacer(modifier = Modifier.size(8.dp))
            }
            // Title and caption each draw only when present and showText is set. Two or fewer
            // columns use the larger 14.sp/21.sp type for the title, and both texts stop at two
            // lines with an ellipsis.
            item.title?.let { title ->
                if (showText) {
                    Text(
                        modifier = Modifier.fillMaxWidth(),
                        text = title.text,
                        color = appTextColor(),
                        fontSize = if (numColumn <= 2) 14.sp else 12.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = title.textAlignment,
                        lineHeight = if (numColumn <= 2) 21.sp else 18.sp,
                        maxLines = 2,
                        overflow = TextOverflow.Ellipsis,
                    )

                    // The 4.dp gap follows the title even when there is no caption.
                    Spacer(modifier = Modifier.size(4.dp))
                }
            }
            item.caption?.let { caption ->
                if (showText) {
                    Text(
                        modifier = Modifier.fillMaxWidth(),
                        text = caption.text,
                        color = appTextColor(),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Normal,
                        textAlign = caption.textAlignment,
                        lineHeight = 18.sp,
                        maxLines = 2,
                        overflow = TextOverflow.Ellipsis,
                    )
                }
            }
        }
    }
}

/**
 * Draws the image with the title and caption laid over it. For three or more columns, it measures
 * the image and the text block once each, keeping the largest height seen. On the next composition
 * it uses the result to drop the padding and tighten the line height when the text is at least as
 * tall as the image.
 */
@Composable
fun VerticalListItemInsideComposable(
    modifier: Modifier = Modifier,
    shape: ImageShape? = null,
    minAspect: Float? = null,
    item: ListItem,
    numColumn: Int,
    showText: Boolean,
    onClick: () -> Unit = {},
) {

    val circleMode = (shape == ImageShape.CIRCLE)
    // Pixel heights from onSizeChanged, where 0 means not yet measured. rememberSaveable keeps
    // them across recreation, so measurement is not repeated afterwards.
    val imageHeight = rememberSaveable { mutableIntStateOf(0) }
    val contentHeight = rememberSaveable { mutableIntStateOf(0) }
    
    // Line height used for three or more columns. It starts at 18.sp and drops to 14.sp once
    // measurement shows the text block is at least as tall as the image.
    var multiColumnLineHeight  = remember { mutableStateOf(18.sp) }
    val captionSpacingDp = remember { mutableStateOf(4.dp) }
    
    val titleMaxLines = rememberSaveable { mutableIntStateOf(2) }
    val captionMaxLines = rememberSaveable { mutableIntStateOf(2) }
    
    val image = item.image
    val title = item.title
    val caption = item.caption

    Box(
        modifier = modifier
            .fillMaxSize()
            .background(color = Color.White)
            .clickable(enabled = item.link != null) { onClick() },
        contentAlignment = Alignment.Center
    ) {
        
        // Inner box that stacks the image and the text box, with the text box placed inside it by
        // titleAlignment.
        Box(
            modifier = Modifier
                .fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            
            // 3カラム以上の場合は画像の高さを計測する
            var imageModifier = Modifier
                .align(Alignment.Center)
            // The size listener is attached only while no height is stored, so after the first
            // nonzero measurement later compositions stop tracking size changes.
            if (numColumn >= 3  && imageHeight.intValue == 0) {
                imageModifier = imageModifier.onSizeChanged { size ->
                    val height = size.height
                    if (height > imageHeight.intValue) {
                        imageHeight.intValue = height
                    }
                }
            }
            // An item without an image uses 1 here, but no image is drawn then, so the box takes
            // its size from the text box alone.
            val imageAspect = if (image != null) image.aspect else 1f
            imageModifier = when(shape) {
                ImageShape.CIRCLE -> imageModifier
                    .aspectRatio(1f)
                    .clip(CircleShape)
                ImageShape.ROUND_CORNER -> imageModifier
                    .fillMaxWidth()
                    .aspectRatio(imageAspect)
                    .clip(MGReDefaultRoundedCornerShape)
                else -> imageModifier
                    .fillMaxWidth()
                    .aspectRatio(imageAspect)
            }

            image?.let {
                MGReUriImage(
                    modifier = imageModifier,
                    uri = image.url,
                    contentScale = if (circleMode) ContentScale.Crop else ContentScale.FillWidth,
                )
            }

            // Circles center the text over the image. Otherwise a CENTER title puts the text box
            // in the middle, and any other alignment puts it at the bottom start; the caption
            // follows the title's choice.
            val titleAlignment = if (circleMode) {
                Alignment.Center
            } else {
                if (title?.align == RichText.Align.CENTER) {
                    Alignment.Center
                } else {
                    Alignment.BottomStart
                }
            }

            // 画像高さがコンテンツ高さより小さい場合にtopPaddingをゼロにする
            var topPadding = if (!circleMode) {
                // Example with three columns and no circle: an image of 300 px and text of 120 px
                // give 12.dp, while an image of 100 px and text of 120 px give 0.dp on the next
                // composition. With one or two columns contentHeight is never measured and stays
                // 0, so the padding is 16.dp or 12.dp.
                if (contentHeight.intValue > 0 && imageHeight.intValue <= contentHeight.intValue) {
                    0.dp
                } else if (numColumn == 1) {
                    16.dp
                } else {
                    12.dp
                }
            } else {
                if (numColumn <= 2) {
                    24.dp
                } else {
                    8.dp
                }
            }

            // padding(topPadding) pads all four sides of the text box, not only the top.
            Box(
                modifier = Modifier.fillMaxWidth()
                .align(titleAlignment)
                .padding(topPadding),
                contentAlignment = Alignment.TopStart
            ) {
                // Soft black shadow at 30% alpha with no offset, applied only to texts whose
                // hasShadow is true.
                val shadow = Shadow(
                    color = Color.Black.copy(alpha = 0.3f),
                    offset = Offset(0f, 0f),
                    blurRadius = 4f,
                )
                var innerColumnModifier: Modifier = Modifier
                if (numColumn >= 3 ) {
                    // Measures the text column once for three or more columns. If the stored image
                    // height is not larger, it switches to a 14.sp line height. imageHeight may
                    // still be 0 at this point, which also counts as not larger.
                    if (contentHeight.intValue == 0) {
                        innerColumnModifier = innerColumnModifier.onSizeChanged { size ->
                            val height = size.height
                            if (height > contentHeight.intValue) {
                                contentHeight.intValue = height
                                if (imageHeight.intValue <= contentHeight.intValue) {
                                    multiColumnLineHeight.value = 14.sp
                                }
                            }
                        }
                    }
                }
                Column(
                    modifier = Modifier.fillMaxWidth().then(innerColumnModifier),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                
                    title?.let { title ->
                        if (showText) {
                            Text(
                                modifier = Modifier.fillMaxWidth(),
                                text = title.text,
                                color = title.textColor,
                                fontSize = if (numColumn <= 2) 14.sp else 12.sp,
                                fontWeight = FontWeight.Bold,
                                textAlign = if (circleMode) TextAlign.Center else title.textAlignment,
                                lineHeight = if (numColumn <= 2) 21.sp else multiColumnLineHeight.value,
                                maxLines = titleMaxLines.intValue,
                                overflow = TextOverflow.Ellipsis,
                                style = TextStyle(
                                    shadow = if (title.hasShadow) { shadow } else null
                                ),
                            )
                        }
                    }
                    caption?.let { caption ->
                        if (showText && (numColumn < 4 || !circleMode)) {
                            title?.let {
                                Spacer(modifier = Modifier.size(captionSpacingDp.value))
                            }
                            // Captions are bold for one or two columns and normal weight above
                            // that.
                            val fontWeight = if (numColumn <= 2) FontWeight.Bold else FontWeight.Normal
                            Text(
                                modifier = Modifier.fillMaxWidth(),
                                text = caption.text,
                                color = caption.textColor,
                                fontSize = 12.sp,
                                fontWeight = fontWeight,
                                textAlign = if (circleMode) TextAlign.Center else caption.textAlignment,
                                lineHeight = if (numColumn <= 2) 21.sp else multiColumnLineHeight.value,
                                maxLines = captionMaxLines.intValue,
                                overflow = TextOverflow.Ellipsis,
                                style = TextStyle(
                                    shadow = if (caption.hasShadow) { shadow } else null
                                ),
                            )
                        }
                    }
                }
            }

        }
    }
}

/**
 * Circle shape with no style, so this shows the outside layout with text in one column.
 */
@Preview(name = "VerticalList 非カルーセル", showBackground = true)
@Composable
fun VerticalListItem_Preview1() {
    val item = defaultItem.copy(
        title = defaultItem.title?.copy(text="Title${1}")
    )
    VerticalListItemComposable(
        shape = ImageShape.CIRCLE,
        item = item,
        numColumn = 1,
    )
}

@Preview(name = "項目内容の調整", showBackground = true)
@Composable
fun VerticalListItem_Preview2() {
    
    val item = defaultItem.copy(
        title = defaultItem.title?.copy(text="Title${2}", align = RichText.Align.CENTER),
        caption = defaultItem.caption?.copy(
            text = "SubTitle${2} aaaaaaaaaa bbbbbbbbbb cccccccccc dddddddddd eeeeeeeeee ffffffffff gggggggggg hhhhhhhhhh",
            align = RichText.Align.CENTER
        ),
        image = defaultItem.image?.copy(size = Image.Size(width = 30, height = 10)),
    )
    
    // Shows the same item at column counts 0 through 3; counts 0 and 1 both use the two-or-fewer
    // text sizes.
    repeat (4) { i ->
        VerticalListItemComposable(
            shape = ImageShape.ROUND_CORNER,
            item = item,
            numColumn = i,
        )
    }
}

@Preview(name = "横並び", showBackground = true)
@Composable
fun VerticalListItem_Preview3() {
    
    val item = defaultItem.copy(
        title = defaultItem.title?.copy(text="Title Title Title Title Title Title Title", color = "#ffffff", shadow = RichText.Shadow()),
        caption = defaultItem.caption?.copy(text="caption caption caption caption caption caption", color = "#ffffff", shadow = RichText.Shadow()),
    )
    
    Column {
        // Inside style with a circle at one and two columns, where topPadding becomes 24.dp. The
        // inner item copy shadows the outer one to change the title.
        for(i in 1..2) {
            val item = item.copy(
                title = item.title?.copy(text="Title${i}")
            )
            VerticalListItemComposable(
                shape = ImageShape.CIRCLE,
                style = VerticalList.Style.INSIDE,
                item = item,
                numColumn = i,
            )
        }
    }
}

@Preview(name = "横並び", showBackground = true)
@Composable
fun VerticalListItem_Preview4() {
    
    val item = defaultItem.copy(
        title = defaultItem.title?.copy(text="Title Title Title Title Title Title Title", align = RichText.Align.CENTER, color = "#ffffff", shadow = RichText.Shadow()),
        caption = defaultItem.caption?.copy(text="caption caption caption caption caption caption", color = "#ffffff", shadow = RichText.Shadow()),
        image = defaultItem.image?.copy(size = Image.Size(width = 30, height = 40)),
    )
    
    // Round-corner inside layout in one column, with a centered, shadowed white title over the
    // image.
    VerticalListItemComposable(
        shape = ImageShape.ROUND_CORNER,
        style = VerticalList.Style.INSIDE,
        item = item,
        numColumn = 1,
    )
}
