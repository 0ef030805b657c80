/*
 * Renders a section heading cassette as either a full-width image or a styled text line. The
 * cassette unwraps input.value and passes SectionLabelComposable a border flag, which is true for
 * every cassette that is not at the top of its relation. That flag picks the top padding and, for
 * text labels, a thin divider above the text. The preview draws a centered bold text label with
 * the border.
 */
package jp.tallevel.cassette.ui.component.sectionlabel

import androidx.compose.runtime.Composable
import jp.tallevel.cassette.core.CassetteClass
import jp.tallevel.cassette.core.CassetteContentInterface
import jp.tallevel.datamodel.cassette.CassetteLink
import jp.tallevel.datamodel.cassette.CassetteRelation
import jp.tallevel.datamodel.cassette.SectionLabel
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import jp.tallevel.app.ui.compose.appHeadingBackgroundColor
import jp.tallevel.core.ui.basic.MGReUriImage
import jp.tallevel.datamodel.cassette.CassetteSectionLabel
import jp.tallevel.datamodel.cassette.Image
import jp.tallevel.datamodel.cassette.RichText
import jp.tallevel.datamodel.cassette.ext.aspect

open class SectionLabelCassette(
    override val input: SectionLabel,
    override val relation: CassetteRelation
) : CassetteClass, CassetteContentInterface.CassetteContent {
    /**
     * When input.value is null the cassette draws nothing.
     */
    override fun compose(): @Composable ((CassetteLink) -> Unit) -> Unit = {
        input.value?.let {
            SectionLabelComposable(
                label = it, shouldDrawBorder = shouldDrawBorder()
            )
        }
    }

    private fun shouldDrawBorder(): Boolean {
        return relation.isTop.not()
    }

}

@Composable
fun SectionLabelComposable(
    modifier: Modifier = Modifier,
    label: CassetteSectionLabel,
    shouldDrawBorder: Boolean,
    onClick: () -> Unit = {},
) {
    // The outer Column always uses a fresh Modifier; the caller's modifier goes onto the inner
    // image or text instead. The top gap is 16dp under a border and 24dp without one, because the
    // divider brings its own 24dp bottom padding.
    Column(
        modifier = Modifier
            .padding(
                start = 16.dp,
                top = if (shouldDrawBorder) 16.dp else 24.dp,
                end = 16.dp,
                bottom = 4.dp,
            )
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Label kinds other than Image and RichText match no branch and leave the padded column
        // empty.
        when (label) {
            is Image -> {
                // The height follows label.aspect, so the image's space is set by the given ratio
                // before the URI loads.
                MGReUriImage(
                    modifier = modifier
                        .fillMaxWidth()
                        .aspectRatio(label.aspect)
                        .clickable(onClick = { onClick() }, enabled = false),
                    uri = label.url,
                )
            }
            is RichText -> {
                if (shouldDrawBorder) {
                    HorizontalDivider(
                        modifier = Modifier.padding(bottom = 24.dp),
                        thickness = 0.5.dp,
                        color = appHeadingBackgroundColor(),
                    )
                }

                // The size falls back to 14sp when the font or its size is missing. Only BOLD
                // gives bold, and only CENTER centers, so LEFT or any other alignment gives Start.
                val style = TextStyle(
                    fontSize = label.font?.size?.sp ?: 14.sp,
                    fontWeight = if (label.font?.weight == RichText.Font.Weight.BOLD) FontWeight.Bold else FontWeight.Normal,
                    textAlign = if (label.align == RichText.Align.CENTER) TextAlign.Center else TextAlign.Start,
                )
                val displayString = label.text
                Text(
                    modifier = modifier
                        .fillMaxWidth()
                        .clickable(onClick = { onClick() }, enabled = false),
                    text = displayString,
                    style = style,
                )
            }
        }
    }
}

@Composable
@Preview(showBackground = true)
fun SectionLabelPreview() {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        val font = RichText.Font(size = 20, weight = RichText.Font.Weight.BOLD)
        val richText = RichText(
            text = "Hello, World!Hello, World!Hello, World!Hello, World!Hello, World!",
            align = RichText.Align.LEFT,
            color = "#212121",
            font = font,
            shadow = RichText.Shadow(),
        )

        // The preview copies the LEFT-aligned sample with CENTER alignment and a border, so it
        // shows the divider and the centered bold 20sp text.
        SectionLabelComposable(
            label = richText.copy(align = RichText.Align.CENTER),
            shouldDrawBorder = true,
        )
    }
}
