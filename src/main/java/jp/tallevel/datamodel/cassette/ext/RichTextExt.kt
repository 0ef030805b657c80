/*
 * Maps a RichText's font size, alignment, hex color string and shadow flag onto Compose text
 * values, with defaults when fields are missing.
 */
package jp.tallevel.datamodel.cassette.ext

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import jp.tallevel.datamodel.cassette.RichText

/**
 * Null when there is no font or the font has no size.
 */
val RichText.textSize: TextUnit? get() = font?.size?.sp

val RichText.textAlignment: TextAlign
get() =
    when(align){
        RichText.Align.CENTER -> TextAlign.Center
        // RIGHT maps to End, which is the right edge only in left-to-right layouts.
        RichText.Align.RIGHT -> TextAlign.End
        else -> TextAlign.Start
    }

// Parses "#RRGGBB" (or "RRGGBB") as an opaque color; falls back to black.
fun String?.toColor(): Color {
    this ?: return Color.Black
    return try {
        // For "#FF8000" the value is 0xFF8000, giving red 255, green 128, blue 0; an eight-digit
        // string keeps only its low six digits.
        val value = removePrefix("#").toLongOrNull(16) ?: return Color.Black
        Color(
            red = (value shr 16 and 0xff).toInt(),
            green = (value shr 8 and 0xff).toInt(),
            blue = (value and 0xff).toInt()
        )
    } catch (e: Exception){
        Color.Black
    }
}

val RichText.textColor: Color
get() = color.toColor()

/**
 * True only when a shadow exists and its enabled flag is true.
 */
val RichText.hasShadow: Boolean
get() = shadow != null && shadow?.enabled == true
