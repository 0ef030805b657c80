/*
 * Turns a broadcast that carries a page URL into a share-sheet chooser with that URL as plain
 * text.
 */
package jp.tallevel.core.toolkit.customtabsclient

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Share button of the Custom Tab: the tab sends the page's URL as the intent data, and it is
 * offered to the share sheet.
 */
class ChromeCustomTabsBroadCastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // A broadcast without data opens nothing.
        val url = intent.dataString ?: return
        val share = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, url)
        }
        // A receiver's context is not an Activity, so the chooser needs FLAG_ACTIVITY_NEW_TASK to
        // start. The null title leaves the system's default chooser title.
        context.startActivity(Intent.createChooser(share, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
