package jp.tallevel.cassette.ui.component.freesizebutton

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import jp.tallevel.app.ui.compose.appMainColor
import jp.tallevel.app.ui.compose.getComposeColor
import jp.tallevel.cassette.core.CassetteClass
import jp.tallevel.cassette.core.CassetteContentInterface
import jp.tallevel.datamodel.cassette.CassetteLink
import jp.tallevel.datamodel.cassette.CassetteRelation
import jp.tallevel.datamodel.cassette.FreeSizeButton

/**
 * Renders a free-size button from a FreeSizeButton input, as either a text button or an image
 * button.
 */
open class FreeSizeButtonCassette(override val input: FreeSizeButton, override val relation: CassetteRelation) :
    CassetteClass,
    CassetteContentInterface.CassetteContent {

    override fun compose(): @Composable (((CassetteLink) -> Unit) -> Unit) {
        return (@Composable fun(onClickLink: (CassetteLink) -> Unit) {
            val padding = PaddingValues(
                start = input.padding.left.dp,
                top = input.padding.top.dp,
                end = input.padding.right.dp,
                bottom = input.padding.bottom.dp
            )
            // Read once, so the click handler and hasClickAction agree on whether a link exists.
            val link = input.link?.value
            when {
                // Basic takes priority: when both basic and image are set, only the text button is
                // shown.
                input.basic != null -> {
                    // With no label color, the label falls back to the app main color.
                    FreeSizeTextButton(
                        modifier = Modifier.fillMaxWidth(),
                        label = input.basic!!.label.text,
                        outline = input.basic!!.style.isOutline,
                        contentColor = input.basic!!.label.color?.getComposeColor() ?: appMainColor(),
                        backgroundColor = input.basic!!.backgroundColor.getComposeColor(),
                        contentPadding = padding,
                        hasClickAction = link != null,
                        onClick = {
                            if (link != null) {
                                // A missing link makes the click a no-op, and hasClickAction is
                                // false.
                                onClickLink(link)
                            }
                        }
                    )
                }
                // Reached only when basic is null; when image is also null, nothing is drawn.
                input.image != null -> {
                    FreeSizeImageButton(
                        image = input.image!!,
                        contentPadding = padding,
                        hasClickAction = link != null,
                        onClick = {
                            if (link != null) {
                                onClickLink(link)
                            }
                        }
                    )
                }
                else -> {
                    // if basic & image undefined, do not show button
                }
            }
        })
    }
}
