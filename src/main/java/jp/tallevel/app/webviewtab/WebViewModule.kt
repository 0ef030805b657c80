/*
 * Configures the news tab as one shared instance. Its root fragment opens the official_url
 * resource and uses a fixed screen name. onTargetUri claims links whose host equals the
 * app_host_news2 resource and forwards them under the menu_sample item. notMoveTabEvent shows the
 * login alert dialog in the given activity. get() creates the instance lazily and then keeps
 * returning it.
 */
package jp.tallevel.app.webviewtab

import android.app.Activity
import android.content.Intent
import android.net.Uri
import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.app.R
import jp.tallevel.core.TabModule
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.util.UriModelListener
import jp.tallevel.core.ui.util.UriPageMoveListener
import jp.tallevel.util.LoginAlertUtil
import jp.tallevel.webview.ui.MGReWebViewFragment

class WebViewModule : TabModule, UriModelListener {

    override fun getRootFragment(): MGReWebViewFragment {
        // DEFAULT_URL is read through its getter here, so the resource is fetched again each time
        // a root fragment is built.
        return CustomMGReWebViewFragment.newInstance(url = DEFAULT_URL, screenView = getScreenView())
    }

    override fun getBottomNavigationMenuId(): Int {
        return R.menu.bottom_menu_sample
    }

    override fun onAdvanceSelectTab(): Boolean {
        return true
    }

    override fun onTargetUri(
        uriPageMoveListener: UriPageMoveListener,
        hostName: String,
        uri: Uri
    ): Boolean {
        // If the host matches, the listener receives the host, the full link text, the menu_sample
        // id and the Uri, and true is returned. Any other host returns false.
        if (ResourceUtils.getString(getTargetUriId()) == hostName) {
            uriPageMoveListener.moveUriEvent(
                uri.host,
                uri.toString(),
                R.id.menu_sample,
                uri,
            )
            return true
        }
        return false
    }

    override fun getTargetDetailIntent(
        activity: Activity?,
        hostName: String?,
        detailId: String?
    ): Intent? {
        return null
    }

    override fun getTargetUriId(): Int {
        return R.string.app_host_news2
    }

    /**
     * The dialog is shown on the activity passed in, which the signature requires to be non-null.
     */
    override fun notMoveTabEvent(activity: Activity) {
        LoginAlertUtil.showDialog(activity)
    }

    companion object {
        private var instance: WebViewModule? = null

        // Lazily created singleton with double-checked locking
        fun get(): WebViewModule =
            instance ?: synchronized(this) {
                instance ?: WebViewModule().also { instance = it }
            }

        /**
         * This is a custom getter with no backing field, so every access re-reads the official_url
         * resource instead of caching it.
         */
        val DEFAULT_URL: String
            get() = ResourceUtils.getString(R.string.official_url)

        private fun getScreenView() = ScreenView(screenName = "news_index_2")
    }
}
