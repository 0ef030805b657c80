/*
 * Turns a FreeSizeButton cassette model into a Compose button that reports its link through a
 * callback supplied by the host. compose() builds padding from the model and then picks one of two
 * public composables: FreeSizeTextButton when a basic label is set, otherwise FreeSizeImageButton
 * when an image is set, otherwise nothing. Both composables wrap a library button in a padded,
 * full-width, centered Box. The cassette enables that button only when the model carries a link.
 * The two preview functions draw the composables with fixed sample data and are not called by
 * compose().
 */
package jp.tallevel.cassette.ui.component.freesizebutton

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import jp.tallevel.app.ui.compose.appMainColor
import jp.tallevel.app.ui.compose.composeColor
import jp.tallevel.cassette.core.CassetteClass
import jp.tallevel.cassette.core.CassetteContentInterface
import jp.tallevel.datamodel.cassette.CassetteLink
import jp.tallevel.datamodel.cassette.CassetteRelation
import jp.tallevel.datamodel.cassette.FreeSizeButton
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import jp.tallevel.core.ui.basic.MGReImageButton
import jp.tallevel.core.ui.basic.MGReTextButton
import jp.tallevel.datamodel.cassette.Image
import jp.tallevel.datamodel.cassette.ext.aspect
import jp.tallevel.datamodel.cassette.ext.toColor

open class FreeSizeButtonCassette(override val input: FreeSizeButton, override val relation: CassetteRelation) :
    CassetteClass,
    CassetteContentInterface.CassetteContent {

    /**
     * Returns a composable lambda instead of drawing directly, so the host supplies the click
     * handler when it places the cassette. The lambda reads input each time it composes.
     */
    override fun compose(): @Composable (((CassetteLink) -> Unit) -> Unit) {
        return (@Composable fun(onClickLink: (CassetteLink) -> Unit) {
            // Maps the model's left and right padding to start and end, so in a right-to-left
            // layout the model's left value lands on the right side.
            val padding = PaddingValues(
                start = input.padding.left.dp,
                top = input.padding.top.dp,
                end = input.padding.right.dp,
                bottom = input.padding.bottom.dp
            )
            // A null link disables the button, and the click lambdas below also check it, so no
            // callback fires without a link.
            val link = input.link?.value
            // Order matters here: when both basic and image are set, only the text button is drawn
            // and the image is ignored.
            when {
                input.basic != null -> {
                    // The non-null assertions rely on the branch condition just tested. A missing
                    // label color falls back to the app's main color, while the background color
                    // is only converted with composeColor.
                    FreeSizeTextButton(
                        modifier = Modifier.fillMaxWidth(),
                        text = input.basic!!.label.text,
                        isOutline = input.basic!!.style.isOutline,
                        textColor = input.basic!!.label.color?.composeColor ?: appMainColor(),
                        backgroundColor = input.basic!!.backgroundColor.composeColor,
                        padding = padding,
                        enabled = link != null,
                        onClick = {
                            if (link != null) {
                                onClickLink(link)
                            }
                        }
                    )
                }
                input.image != null -> {
                    FreeSizeImageButton(
                        image = input.image!!,
                        padding = padding,
                        enabled = link != null,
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

/**
 * Draws a single-line text button that fills the available width inside the given padding. The
 * default padding of 16dp horizontally and 20dp vertically is used only by callers that omit it,
 * such as the previews. The cassette always passes the model's padding. maxLines = 1 limits even a
 * long label, as in the last preview, to one line.
 */
@Composable
fun FreeSizeTextButton(
    modifier: Modifier = Modifier,
    text: String,
    isOutline: Boolean = false,
    textColor: Color? = null,
    backgroundColor: Color? = null,
    padding: PaddingValues = PaddingValues(horizontal = 16.dp, vertical = 20.dp),
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    Box(
        modifier = modifier
            .padding(padding)
            .fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        MGReTextButton(
            modifier = modifier.fillMaxWidth(),
            text = text,
            isOutline = isOutline,
            textColor = textColor,
            backgroundColor = backgroundColor,
            enabled = enabled,
            maxLines = 1,
            onClick = onClick
        )
    }
}

/**
 * Draws an image button at full width whose height follows from image.aspect, so the image keeps
 * its proportions at any screen width. imageModifier goes only to the inner button, while modifier
 * and padding shape the surrounding Box.
 */
@Composable
fun FreeSizeImageButton(
    modifier: Modifier = Modifier,
    image: Image,
    padding: PaddingValues = PaddingValues(0.dp),
    imageModifier: Modifier = Modifier,
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    Box(
        modifier = modifier
            .padding(padding)
            .fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        MGReImageButton(
            modifier = imageModifier
                .fillMaxWidth()
                .aspectRatio(image.aspect),
            imageUrl = image.url,
            enabled = enabled,
            onClick = onClick
        )
    }
}


/**
 * Shows four text buttons: filled and outlined with default colors, then both styles with explicit
 * colors. The last one has a long label to show how the one-line limit handles overflow.
 */
@Preview
@Composable
fun FreeSizeTextButton_Preview() {
    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        FreeSizeTextButton(
            text = "Text Button",
            isOutline = false,
            onClick = {}
        )
        FreeSizeTextButton(
            text = "Text Button",
            isOutline = true,
            onClick = {}
        )
        FreeSizeTextButton(
            text = "Text Button",
            isOutline = false,
            textColor = "#0088ff".toColor(),
            backgroundColor = "#aaaaaa".toColor(),
            onClick = {}
        )
        FreeSizeTextButton(
            text = "Text Button / aaaaaaaaaaaaaaaaaaaaaaaaaaaaa",
            isOutline = true,
            textColor = "#0088ff".toColor(),
            backgroundColor = "#aaaaaa".toColor(),
            onClick = {}
        )
    }
}

/**
 * Shows two image buttons with different image sizes and asymmetric paddings. The gray background
 * from imageModifier marks the area each button takes up.
 */
@Preview
@Composable
fun FreeSizeImageButton_Preview() {
    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        val image = Image(
            url = Uri.EMPTY,
            size = Image.Size(
                width = 200,
                height = 40
            )
        )
        FreeSizeImageButton(
            image = image,
            padding = PaddingValues(start = 8.dp, top = 8.dp, end = 16.dp, bottom = 8.dp),
            imageModifier = Modifier.background(Color.Gray),
            onClick = {}
        )
        FreeSizeImageButton(
            image = image.copy(
                size = Image.Size(
                    width = 200,
                    height = 50
                )
            ),
            padding = PaddingValues(start = 16.dp, top = 8.dp, end = 8.dp, bottom = 16.dp),
            imageModifier = Modifier.background(Color.Gray),
            onClick = {}
        )
    }
}
