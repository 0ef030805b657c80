/*
 * Handles deeplinks whose host matches the app_host_webview string resource by reading a URL from
 * a query parameter and opening it through MGReWebHandler with the listener's activity. A single
 * shared instance is created lazily by get().
 */
package jp.tallevel.webview

import android.app.Activity
import android.content.Intent
import android.net.Uri
import jp.tallevel.core.R
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.net.MGReWebHandler
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.util.UriModelListener
import jp.tallevel.core.ui.util.UriPageMoveListener

open class WebViewDeeplinkModule : UriModelListener {

    companion object {
        private var sInstance: WebViewDeeplinkModule? = null

        /**
         * Double-checked creation: the lock is taken only while no instance exists yet.
         */
        fun get(): WebViewDeeplinkModule {
            if (null == sInstance) {
                synchronized(this) {
                    if (null == sInstance) {
                        sInstance = WebViewDeeplinkModule()
                    }
                }
            }
            return sInstance!!
        }
    }

    override fun getTargetUriId(): Int {
        return R.string.app_host_webview
    }

    override fun onTargetUri(
        uriPageMoveListener: UriPageMoveListener?,
        hostName: String?,
        uri: Uri?
    ): Boolean {
        val targetHostName = ResourceUtils.getString(getTargetUriId())
        // Returning false lets other listeners try the URI; every later path returns true, so a
        // matching host counts as handled even when nothing opens.
        if (targetHostName != hostName) {
            return false
        } else {
            // runCatching turns an exception from getQueryParameter, such as for a
            // non-hierarchical URI, into null, the same as a missing parameter.
            val requestURL = runCatching {
                uri?.getQueryParameter(
                    ResourceUtils.getString(R.string.webview_deeplink_url_parameter_key)
                )
            }.getOrNull()

            if (requestURL == null) {
                MGReLogger.w("invalid deeplink url parameter format")
                return true
            }

            // An exception while reading the activity, or a null listener or activity, falls
            // through to the warning branch.
            runCatching { uriPageMoveListener?.activity }
                .getOrNull()?.let { activity ->
                    val uri = Uri.parse(requestURL)
                    MGReWebHandler.openWebSiteViaDeeplink(activity, uri)
                    return true
                } ?: run {
                MGReLogger.w("cannnot get uriPageMoveListener's activity")
                return true
            }
        }
    }

    override fun getTargetDetailIntent(
        activity: Activity?,
        hostName: String?,
        detailId: String?
    ): Intent? {
        // This module opens no detail screen, so it always returns null.
        return null
    }
}
