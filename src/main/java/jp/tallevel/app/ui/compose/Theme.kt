/*
 * Chooses a Material 3 color scheme and colors the status bar to match its primary color. It then
 * wraps the given content in MaterialTheme with that scheme and the shared Typography. With
 * dynamic color requested on Android 12 or later, the scheme comes from the system wallpaper
 * colors; otherwise a fixed dark or light scheme is used.
 */
package jp.tallevel.app.ui.compose

import android.app.Activity
import android.os.Build
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.dynamicDarkColorScheme
import androidx.compose.material3.dynamicLightColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowCompat
import jp.tallevel.core.R
import jp.tallevel.core.toolkit.str.ResourceUtils

/**
 * Built when the file loads; primary, secondary and tertiary all take the same main color
 * resource.
 */
private val DarkColorScheme = darkColorScheme(
    primary = Color(ResourceUtils.getColor(R.color.app_main_color)),
    secondary = Color(ResourceUtils.getColor(R.color.app_main_color)),
    tertiary = Color(ResourceUtils.getColor(R.color.app_main_color))
)

private val LightColorScheme = lightColorScheme(
    primary = Color(ResourceUtils.getColor(R.color.app_main_color)),
    secondary = Color(ResourceUtils.getColor(R.color.app_main_color)),
    tertiary = Color(ResourceUtils.getColor(R.color.app_main_color))
)

@Composable
fun MGReCassetteTheme(
    darkTheme: Boolean = false,
    // Dynamic color is available on Android 12+
    dynamicColor: Boolean = false,
    content: @Composable () -> Unit
) {
    val colorScheme = when {
        // Older devices fall through to the static schemes even when dynamicColor is true.
        dynamicColor && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> {
            val context = LocalContext.current
            if (darkTheme) dynamicDarkColorScheme(context) else dynamicLightColorScheme(context)
        }

        darkTheme -> DarkColorScheme
        else -> LightColorScheme
    }
    val view = LocalView.current
    // Preview and edit mode have no Activity window, so the status-bar update is skipped there.
    if (!view.isInEditMode) {
        // Runs after every successful composition, so the window keeps up with scheme changes.
        SideEffect {
            // The cast requires the view's context to be the Activity itself; a wrapped context
            // throws here.
            val window = (view.context as Activity).window
            window.statusBarColor = colorScheme.primary.toArgb()
            // The light-status-bar appearance flag takes the darkTheme value directly.
            WindowCompat.getInsetsController(window, view).isAppearanceLightStatusBars = darkTheme
        }
    }

    MaterialTheme(
        colorScheme = colorScheme,
        typography = Typography,
        content = content
    )
}
