/*
 * Logs each Custom Tab URI at debug level before launching it. The top-level function makes the
 * same call for callers that cannot use an extension.
 */
package jp.tallevel.core.toolkit.customtabsclient

import android.content.Context
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import jp.tallevel.core.toolkit.log.MGReLogger

fun CustomTabsIntent.launchUri(context: Context, uri: Uri) {
    MGReLogger.d("launch custom tab: %s", uri.toString())
    launchUrl(context, uri)
}

/**
 * The extension compiles to a static method with the same JVM signature, so this name keeps the
 * two apart.
 */
@JvmName("launchUriWith")
fun launchUri(intent: CustomTabsIntent, context: Context, uri: Uri) = intent.launchUri(context, uri)
