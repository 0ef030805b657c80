/*
 * Wraps a TagList.State in a cassette whose compose() returns a composable that takes a click
 * handler and renders the state's items through TagComposable. TagComposable lays the tags out as
 * wrapping rows of small suggestion chips. A chip whose tag has a CassetteLink passes that link to
 * the handler when tapped. Each chip keeps its own corner radius in state, which its label's text
 * layout updates. The preview feeds titles of very different lengths to show wrapping and
 * multi-line chips.
 */
package jp.tallevel.cassette.ui.component.tag

import androidx.compose.runtime.Composable
import jp.tallevel.cassette.core.CassetteClass
import jp.tallevel.cassette.core.CassetteContentInterface
import jp.tallevel.datamodel.cassette.CassetteLink
import jp.tallevel.datamodel.cassette.CassetteRelation
import jp.tallevel.datamodel.cassette.TagList
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeightIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material3.SuggestionChip
import androidx.compose.material3.SuggestionChipDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import jp.tallevel.app.ui.compose.appHeadingBackgroundColor
import jp.tallevel.app.ui.compose.appTextColor

/**
 * タグリストの表示
 *
 */
open class TagCassette constructor(override val input: TagList.State, override val relation: CassetteRelation) : CassetteClass, CassetteContentInterface.CassetteContent {

    /**
     * カセットのcompose関数
     * 実態のComposable関数はTagCassette.ktにある。
     *
     */
    override fun compose(): @Composable ((CassetteLink) -> Unit) -> Unit = { onCassetteClick ->

        TagComposable(tags = input.items, onClickLink = onCassetteClick)
    }
}

/**
 * Renders every tag in list order as one chip, and FlowRow starts a new row when the next chip
 * does not fit. The caller's modifier comes before the fixed padding of 16 dp on start, top and
 * end and 8 dp at the bottom. onClickLink defaults to a no-op, so a caller that needs no taps can
 * leave it out.
 */
@OptIn(ExperimentalLayoutApi::class, ExperimentalMaterial3Api::class)
@Composable
fun TagComposable(
    modifier: Modifier = Modifier,
    tags: List<TagList.Tag>,
    onClickLink: (CassetteLink) -> Unit = {}
) {
    FlowRow(
        modifier = modifier
            .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 8.dp)
    ) {
        // An empty tags list gives an empty padded FlowRow. The state remembered inside this loop
        // has no key, so it belongs to a loop position rather than to a tag, and a chip can keep
        // another tag's radius if the list changes order.
        tags.forEach { item ->
            val text = item.title
            // May be null; such chips are disabled below, and the click lambda checks it again
            // before calling onClickLink.
            val link = item.link

            var verticalPadding by remember { mutableStateOf(6.dp) }
            // Starts at 16 dp for a single-line chip; only the label's onTextLayout callback below
            // changes it.
            var roundedCornerRadius by remember { mutableStateOf(16.dp) }

            Box(
                contentAlignment = Alignment.TopStart,
                modifier = Modifier.padding(vertical = verticalPadding)
            ) {
                // With enforcement turned off, Material3 no longer pads each chip out to its
                // minimum touch target size, so chips can be as short as the 24 dp floor set
                // below.
                CompositionLocalProvider(LocalMinimumInteractiveComponentEnforcement provides false) {
                    // A chip is enabled only when its tag has a link. Disabled chips use the same
                    // label and border colours as enabled ones, so linked and unlinked tags look
                    // alike and differ only in whether a tap does anything.
                    SuggestionChip(
                        modifier = Modifier
                            .padding(horizontal = 2.dp)
                            .requiredHeightIn(min = 24.dp),
                        enabled = item.link != null,
                        onClick = {
                            link?.let {
                                onClickLink(it)
                            }
                        },
                        label = {
                            Text(
                                modifier = Modifier
                                    .padding(vertical = 4.dp),
                                fontSize = 12.sp,
                                style = TextStyle(baselineShift = BaselineShift(0.1f)),
                                text = text,
                                onTextLayout = {
                                    // Multi-line labels get a larger corner radius
                                    if (it.lineCount > 1) {
                                        // A label that wraps to 2 lines sets 2 × 32 = 64 dp, and
                                        // one that wraps to 3 lines sets 96 dp. Writing this state
                                        // during layout triggers another composition, which
                                        // redraws the chip with the new shape.
                                        roundedCornerRadius = (it.lineCount * 32).dp
                                    }
                                }
                            )
                        },
                        shape = RoundedCornerShape(roundedCornerRadius),
                        colors = SuggestionChipDefaults.suggestionChipColors(
                            labelColor = appTextColor(),
                            disabledLabelColor = appTextColor()
                        ),
                        border = SuggestionChipDefaults.suggestionChipBorder(
                            enabled = true,
                            disabledBorderColor = appHeadingBackgroundColor(),
                            borderColor = appHeadingBackgroundColor(),
                            borderWidth = 0.5.dp
                        )
                    )
                }
            }
        }
    }
}

/**
 * Shows short, repeated-word and Japanese titles, plus two long titles that force multi-line chips
 * and so exercise the corner-radius change.
 */
@CassettePreview
@Composable
fun TagComposable_Preview() {
    // Each preview entry is a copy of this tag with only the title replaced, so every entry
    // carries this tag's other fields.
    val dummy = TagList.Tag("Tag1")

    TagComposable(
        tags = listOf(
            dummy.copy(title = "Tag1"),
            dummy.copy(title = "Tag2 Tag2"),
            dummy.copy(title = "Tag3 Tag3 Tag3"),
            dummy.copy(title = "ワントーンコーデ")!!,
            dummy.copy(title = "シンプルコーデ")!!,
            dummy.copy(title = "デートコーデ")!!,
            dummy.copy(title = "女子ウケコーデ")!!,
            dummy.copy(title = "大人カジュアルコーデ")!!,
            dummy.copy(title = "Tag10 Tag10 Tag10 Tag10 Tag10 Tag10 Tag10 Tag10 Tag10 Tag10")!!,
            dummy.copy(title = "Tag10 Tag10 Tag10 Tag10 Tag10 Tag10 Tag10 Tag10 Tag10 Tag10 Tag10 Tag10 Tag10 Tag10 Tag10 Tag10 Tag10 Tag10")!!
        )
    )
}
