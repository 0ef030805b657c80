/*
 * Draws an Android Bitmap in Compose, fitted and centred by default, by wrapping it as an
 * ImageBitmap for Image.
 */
package jp.tallevel.core.ui.basic

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale

/**
 * Shows an already decoded bitmap, such as a generated barcode.
 */
@Composable
fun MGReBitmapImage(
    modifier: Modifier = Modifier,
    contentDescription: String? = null,
    contentScale: ContentScale = ContentScale.Fit,
    alignment: Alignment = Alignment.Center,
    bitmap: Bitmap
) {
    // Keyed on the bitmap, so recompositions reuse the wrapper until a different Bitmap object is
    // passed.
    val imageBitmap = remember(bitmap) { bitmap.asImageBitmap() }
    Image(
        bitmap = imageBitmap,
        contentDescription = contentDescription,
        modifier = modifier,
        alignment = alignment,
        contentScale = contentScale
    )
}
