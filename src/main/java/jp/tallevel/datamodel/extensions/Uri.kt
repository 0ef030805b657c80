/*
 * Classifies URIs by scheme and decides whether an external app can open them. hasLaunchApp
 * compares the activities that resolve this URI with the one resolving an ordinary https page; the
 * Facebook helpers check the app is installed and wrap a web link in its own scheme.
 */
package jp.tallevel.datamodel.extensions

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import androidx.core.net.toUri
import jp.tallevel.core.toolkit.UrlSchemeUtil

val Uri.isHttp get() = scheme == "http" || scheme == "https"
val Uri.isMGReAppScheme get() = scheme == UrlSchemeUtil.scheme

// Callers use both the property and the call form.
@JvmName("isHttpUri") fun Uri.isHttp() = isHttp
@JvmName("isMGReAppSchemeUri") fun Uri.isMGReAppScheme() = isMGReAppScheme

@SuppressLint("QueryPermissionsNeeded")
fun Uri.hasLaunchApp(context: Context): Boolean {
    val packageManager = context.packageManager

    val urlIntent = actionViewIntent()
    val list = packageManager.queryIntentActivities(urlIntent, PackageManager.MATCH_DEFAULT_ONLY)
    // Two or more matching activities count as an app being available without further checks.
    if (list.size >= 2) {
        return true
    }

    val urlToActivity = list.firstOrNull()?.activityInfo?.name ?: return false

    val sample = "https://example.com".toUri()
    val sampleIntent = sample.actionViewIntent()
    // A single match counts only when it differs from the activity handling a plain https page, so
    // a lone browser match returns false.
    val defaultBrowserActivity = packageManager.queryIntentActivities(sampleIntent, PackageManager.MATCH_DEFAULT_ONLY).firstOrNull()?.activityInfo?.name ?: return false

    return urlToActivity != defaultBrowserActivity
}

fun Uri.canLaunchFacebookApp(context: Context): Boolean = if (toString().startsWith("https://www.facebook.com/")) {
    context.packageManager.getLaunchIntentForPackage("com.facebook.katana") != null
} else {
    false
}

fun Uri.actionViewIntent(): Intent = Intent(Intent.ACTION_VIEW, this)

fun Uri.facebookIntent(): Intent {
    val facebookUri = "fb://facewebmodal/f?href=$this".toUri()
    return Intent(Intent.ACTION_VIEW).apply {
        data = facebookUri
    }
}
