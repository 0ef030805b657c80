/*
 * Renders a caption label cassette. The cassette class passes its CaptionLabel input and the
 * relation's top flag to CaptionLabelComposable, and the click handler comes from whoever invokes
 * the lambda returned by compose(). Taps are routed two ways: a tap on the label area forwards the
 * label's own link, while a URL detected inside the text becomes a web or URL-scheme link. The
 * label's alignment sets both where the text box sits and how its lines are aligned.
 */
package jp.tallevel.cassette.ui.component.captionlabel

import androidx.compose.runtime.Composable
import jp.tallevel.cassette.core.CassetteClass
import jp.tallevel.cassette.core.CassetteContentInterface
import jp.tallevel.datamodel.cassette.CaptionLabel
import jp.tallevel.datamodel.cassette.CassetteLink
import jp.tallevel.datamodel.cassette.CassetteRelation
import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import jp.tallevel.app.ui.compose.appTextColor
import jp.tallevel.core.ui.ContentBindingAdapter
import jp.tallevel.core.ui.basic.MGReLinkifyText
import jp.tallevel.datamodel.cassette.Link
import jp.tallevel.datamodel.cassette.RichText
import jp.tallevel.datamodel.extensions.isHttp

/**
 * キャプションラベルのCassette
 */
class CaptionLabelCassette(
    override val input: CaptionLabel,
    override val relation: CassetteRelation,
) : CassetteClass, CassetteContentInterface.CassetteContent {

    /**
     * コンポーネント生成処理
     *
     * @return コンポーネント
     */
    override fun compose(): @Composable ((CassetteLink) -> Unit) -> Unit = {
        CaptionLabelComposable(
            caption = input,
            isTop = relation.isTop,
            onClick = it,
        )
    }
}

@Composable
fun CaptionLabelComposable(
    modifier: Modifier = Modifier,
    caption: CaptionLabel,
    isTop: Boolean = false,
    onClick: (link: CassetteLink) -> Unit = {}
) {
    // The first cassette gets 10dp more top padding than the others; the bottom padding is always
    // 8dp.
    val top = if (isTop) 18.dp else 8.dp
    // Only CENTER and RIGHT are mapped explicitly; LEFT and any other value fall back to start
    // alignment.
    val textAlignment = when (caption.label.align) {
        RichText.Align.CENTER -> Alignment.Center
        RichText.Align.RIGHT -> Alignment.CenterEnd
        else -> Alignment.CenterStart
    }

    // The outer box spans the full width so the wrap-content inner box can be placed left, centre
    // or right inside it.
    Box(modifier = Modifier
        .fillMaxWidth(),
        contentAlignment = textAlignment
    ) {
        // The inner box wraps its text, so only the text area (plus padding) reacts to taps rather
        // than the whole row.
        Box(
            modifier = modifier
                .wrapContentWidth()
                .clickable(enabled = caption.link != null) {
                    // Nothing is emitted when the link wrapper or its value is null, even though
                    // the box is enabled whenever caption.link is non-null.
                    caption.link?.value?.let { onClick(it) }
                }
                .padding(start = 16.dp, top = top, end = 16.dp, bottom = 8.dp),
            contentAlignment = textAlignment
        ) {
            MGReLinkifyText(
                modifier = modifier.wrapContentWidth(),
                text = caption.label.text,
                listener = object : ContentBindingAdapter.RegexLinkTextListener {
                    // URLs found inside the text are parsed here: http(s) URIs become Link.Web and
                    // anything else becomes Link.UrlScheme, both carrying the additional info from
                    // _reservedLink when present.
                    override fun onClickUrl(url: String) {
                        val uri = Uri.parse(url)
                        if (uri.isHttp()) {
                            onClick(
                                Link.Web(uri, caption._reservedLink?.value?.additionalInfo)
                            )
                        } else {
                            onClick(
                                Link.UrlScheme(uri, caption._reservedLink?.value?.additionalInfo)
                            )
                        }
                    }
                },
                style = TextStyle(
                    color = appTextColor(),
                    fontSize = 12.sp,
                    textAlign = when (caption.label.align) {
                        // Mirrors the box alignment mapping above so multi-line text aligns the
                        // same way as its container.
                        RichText.Align.CENTER -> TextAlign.Center
                        RichText.Align.RIGHT -> TextAlign.End
                        else -> TextAlign.Start
                    }
                ),
                clickable = caption.link != null,
                onClick = {
                    caption.link?.value?.let { onClick(it) }
                }
            )
        }
    }
}

/**
 * Shows the same two-line caption three times, once for each alignment, to compare placement.
 */
@Composable
@Preview
fun CaptionLabelPreview() {
    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        val text = RichText(
            text = "Hello, World!\n" +
                    "Hello, World! Hello, World!",
            align = RichText.Align.LEFT,
            null,
            null,
            null
        )

        // The link wraps an empty web URI, so the preview labels render as tappable.
        val caption = CaptionLabel(
            link = Link(Link.Web(url = Uri.EMPTY), null, null),
            label = text
        )

        CaptionLabelComposable(caption = caption)
        CaptionLabelComposable(caption = caption.copy(label = text.copy(align = RichText.Align.CENTER)))
        CaptionLabelComposable(caption = caption.copy(label = text.copy(align = RichText.Align.RIGHT)))
    }
}
