/*
 * Attaches a file download listener to each WebView while it is initialised. It returns false, so
 * the fragment still loads the page itself.
 */
package jp.tallevel.webview.ui.base

import android.webkit.WebView
import jp.tallevel.core.R
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.webview.MGReWebViewListener
import jp.tallevel.webview.download.MGReDefaultDownloadListener

/**
 * Lets every WebView download files (to Downloads, through DownloadManager).
 */
open class MGReDefaultDownloaderWebViewListener : MGReWebViewListener {

    companion object {
        /**
         * Read from a boolean resource on every access, not cached.
         */
        val enableByDefault: Boolean
            get() = ResourceUtils.getBoolean(R.bool.webview_downloader_enable)
    }

    override fun onWebViewInitialize(view: WebView, url: String): Boolean {
        view.setDownloadListener(MGReDefaultDownloadListener(view.context))
        return false
    }
}
