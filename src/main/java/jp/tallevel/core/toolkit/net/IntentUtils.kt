/*
 * Rewrites Play Store app links to the same page on the Play Store web site.
 */
package jp.tallevel.core.toolkit.net

import android.content.Intent
import android.net.Uri

object IntentUtils {
    private const val GOOGLE_PLAY_WEB_URL = "https://play.google.com/store/apps/details"

    /**
     * For a "market://details?id=..." URI (Play Store app not there to open it), the same page on
     * the Google Play web site; null for any other URI.
     */
    @JvmStatic
    fun getGooglePlayIntent(uri: Uri): Intent? {
        if (uri.scheme != "market" || uri.host != "details") return null
        val webUri = Uri.parse(GOOGLE_PLAY_WEB_URL).buildUpon().encodedQuery(uri.encodedQuery).build()
        return Intent(Intent.ACTION_VIEW, webUri)
    }
}
