/*
 * Compose buttons in the app style. A text button picks an outlined or filled Material button and
 * resolves its colours from the flags, the optional colours and the app theme colours. An image
 * button is a clipped, clickable box around a URI image. Both share the rounded corner shape.
 */
package jp.tallevel.core.ui.basic

import android.net.Uri
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import jp.tallevel.app.ui.compose.appBorderColor
import jp.tallevel.app.ui.compose.appDisableColor
import jp.tallevel.app.ui.compose.appMainColor
import jp.tallevel.app.ui.compose.appTextColor

/**
 * Text button of the app. A primary button is filled with the main colour; an outline button has
 * only a border; otherwise the button is filled with [backgroundColor] (white by default).
 */
@Composable
fun MGReTextButton(
    modifier: Modifier = Modifier,
    text: String,
    isPrimary: Boolean = false,
    isOutline: Boolean = false,
    textColor: Color? = null,
    backgroundColor: Color? = null,
    enabled: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    onClick: () -> Unit
) {
    // Shared by both branches; text past maxLines ends in an ellipsis, and the default never
    // truncates.
    val content: @Composable () -> Unit = {
        Text(text = text, maxLines = maxLines, overflow = TextOverflow.Ellipsis)
    }
    // The outline style takes precedence, so isPrimary has no effect when isOutline is set.
    if (isOutline) {
        // The border follows textColor when one is given, and the container stays transparent
        // unless backgroundColor is set.
        OutlinedButton(
            modifier = modifier,
            onClick = onClick,
            enabled = enabled,
            shape = MGReDefaultRoundedCornerShape,
            border = BorderStroke(BORDER_WIDTH, textColor ?: appBorderColor()),
            colors = ButtonDefaults.outlinedButtonColors(
                containerColor = backgroundColor ?: Color.Transparent,
                contentColor = textColor ?: appTextColor(),
                disabledContentColor = appDisableColor(),
            ),
        ) { content() }
    } else {
        // backgroundColor and textColor override the primary choice: a primary button with neither
        // gets the main colour with white text, and a plain one gets white with the app text
        // colour.
        val containerColor = backgroundColor ?: if (isPrimary) appMainColor() else Color.White
        val contentColor = textColor ?: if (isPrimary) Color.White else appTextColor()
        Button(
            modifier = modifier,
            onClick = onClick,
            enabled = enabled,
            shape = MGReDefaultRoundedCornerShape,
            border = if (isPrimary || backgroundColor != null) null else BorderStroke(BORDER_WIDTH, appBorderColor()),
            colors = ButtonDefaults.buttonColors(
                containerColor = containerColor,
                contentColor = contentColor,
                disabledContainerColor = appDisableColor(),
                disabledContentColor = contentColor,
            ),
        ) { content() }
    }
}

/**
 * Button showing the image at [imageUrl]; it is dimmed while disabled.
 */
@Composable
fun MGReImageButton(
    modifier: Modifier = Modifier,
    imageUrl: Uri,
    contentDescription: String? = null,
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    // Clipping before clickable keeps the touch ripple inside the rounded corners, and the alpha
    // dims the whole image while disabled.
    Box(
        modifier = modifier
            .clip(MGReDefaultRoundedCornerShape)
            .alpha(if (enabled) 1f else DISABLED_ALPHA)
            .clickable(enabled = enabled, onClick = onClick)
    ) {
        MGReUriImage(
            modifier = Modifier.fillMaxSize(),
            contentDescription = contentDescription,
            contentScale = ContentScale.Fit,
            uri = imageUrl
        )
    }
}

private const val DISABLED_ALPHA = 0.38f
/**
 * One width for the border in both text-button styles.
 */
private val BORDER_WIDTH = 1.dp
