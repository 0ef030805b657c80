package jp.tallevel.app.event

import android.net.Uri

/**
 * An app deep link asked for by a web page whose activity cannot open it itself.
 */
data class DeeplinkEvent(val uri: Uri)
