/*
 * Turns colour strings into ARGB ints, adding a missing "#" and mapping null, empty or rejected
 * input to null.
 */
package jp.tallevel.core.toolkit.str

import android.graphics.Color

object MGReColorUtils {

    /**
     * Parses a color such as "#RRGGBB", "#AARRGGBB" or the same without "#"; null or an unreadable
     * value gives null.
     */
    fun parseColorInt(color: String?): Int? {
        if (color.isNullOrEmpty()) return null
        return runCatching { Color.parseColor(if (color.startsWith("#")) color else "#$color") }.getOrNull()
    }
}
