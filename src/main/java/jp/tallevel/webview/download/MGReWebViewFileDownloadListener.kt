/*
 * A single-method callback, so a Kotlin lambda can serve as the listener.
 */
package jp.tallevel.webview.download

/**
 * Told when a file download from a page starts.
 */
fun interface MGReWebViewFileDownloadListener {
    fun onDownloadStart()
}
