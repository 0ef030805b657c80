/*
 * Supplies the app's Compose colors as composable accessors. Each accessor except the barcode one
 * reads an Android color resource through the current Context on its first call and keeps the
 * result in a file-level nullable variable. Later calls return that stored value and never read
 * the resource again. This holds even if the Context or configuration has changed since the first
 * call.
 */
package jp.tallevel.app.ui.compose

import androidx.annotation.ColorRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat
import jp.tallevel.core.R
import jp.tallevel.datamodel.cassette.ext.toColor

/**
 * Parsed once when the file loads, through the toColor extension, rather than read from resources.
 */
private val _app_barcode_background_color = "#ededed".toColor()

private var _app_main_color: Color? = null

private var _app_background_color: Color? = null

private var _app_heading_background_color: Color? = null

private var _app_border_color: Color? = null

private var _app_disable_color: Color? = null

private var _app_sub_element_color: Color? = null

private var _app_sub_text_color: Color? = null

private var _app_text_color: Color? = null

private var _app_primary_color: Color? = null

private var _app_view_background_color: Color? = null

private var _app_warning_color: Color? = null

// Parses "#RRGGBB" into an opaque color; null when the text is not valid hex
val String.composeColor: Color?
    get() = runCatching {
        // Drops the leading character and forces full alpha, so "#ff0000" becomes 0xff0000 or
        // 0xff000000, an opaque red. Eight-digit input such as "#80ff0000" overflows Int and
        // yields null, and so does an empty string, because substring throws.
        Color(this.substring(1).toInt(16) or 0xff000000.toInt())
    }.getOrNull()

@Composable
fun fromColorRes(@ColorRes id: Int): Color {
    // ContextCompat.getColor returns a packed ARGB Int, which Color(Int) wraps directly.
    return Color(
        ContextCompat.getColor(LocalContext.current, id)
    )
}

@Composable
fun appMainColor(): Color {
    // The elvis fills the cache only when it is empty, so the !! below cannot fail unless another
    // thread clears the variable in between.
    _app_main_color = _app_main_color ?: fromColorRes(R.color.app_main_color)

    return _app_main_color!!
}

@Composable
fun appBackgroundColor(): Color {
    _app_background_color = _app_background_color ?: fromColorRes(R.color.app_background_color)

    return _app_background_color!!
}

@Composable
fun appHeadingBackgroundColor(): Color {
    _app_heading_background_color = _app_heading_background_color ?: fromColorRes(R.color.app_heading_background_color)

    return _app_heading_background_color!!
}

@Composable
fun appBorderColor(): Color {
    _app_border_color = _app_border_color ?: fromColorRes(R.color.app_border_color)

    return _app_border_color!!
}

@Composable
fun appDisableColor(): Color {
    _app_disable_color = _app_disable_color ?: fromColorRes(R.color.app_disable_color)
    return _app_disable_color!!
}

@Composable
fun appSubElementColor(): Color {
    _app_sub_element_color = _app_sub_element_color ?: fromColorRes(R.color.app_sub_element_color)
    return _app_sub_element_color!!
}

@Composable
fun appTextColor(): Color {
    _app_text_color = _app_text_color ?: fromColorRes(R.color.app_text_color)
    return _app_text_color!!
}

@Composable
fun appSubTextColor(): Color {
    _app_sub_text_color = _app_sub_text_color ?: fromColorRes(R.color.app_sub_text_color)
    return _app_sub_text_color!!
}

@Composable
fun appPrimaryColor(): Color {
    _app_primary_color = _app_primary_color ?: fromColorRes(R.color.app_primary_color)
    return _app_primary_color!!
}

@Composable
fun appViewBackgroundColor(): Color {
    _app_view_background_color = _app_view_background_color ?: fromColorRes(R.color.app_view_background_color)

    return _app_view_background_color!!
}

/**
 * Not a resource lookup, so it needs no Context and has no lazy cache.
 */
@Composable
fun appBarcodeBackgroundColor(): Color = _app_barcode_background_color

@Composable
fun appWarningColor(): Color {
    // Reads R.color.warning, not an app_-prefixed resource.
    _app_warning_color = _app_warning_color ?: fromColorRes(R.color.warning)

    return _app_warning_color!!
}
