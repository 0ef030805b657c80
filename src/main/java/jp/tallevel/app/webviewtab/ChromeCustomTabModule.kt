/*
 * Describes a tab that opens the official site, either in a web view fragment or in a Chrome
 * Custom Tab, and claims links to its own host. get() returns one shared instance. onTargetUri
 * compares a host name with the string resource given by getTargetUriId(). When they match, it
 * asks the listener to move to the sample menu item with the full URI. Opening a Custom Tab logs a
 * page view first, and notMoveTabEvent shows the login alert dialog.
 */
package jp.tallevel.app.webviewtab

import android.app.Activity
import android.content.Intent
import android.net.Uri

import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.app.R
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.TabModule
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.util.UriModelListener
import jp.tallevel.core.ui.util.UriPageMoveListener
import jp.tallevel.util.LoginAlertUtil
import jp.tallevel.webview.ui.MGReWebViewFragment

class ChromeCustomTabModule : TabModule, UriModelListener {
    companion object {
        /**
         * Defined as a getter, so each read builds a new ScreenView.
         */
        private val screenView: ScreenView
            get() = ScreenView("news_index_2")
        val DEFAULT_URL: String
            get() = ResourceUtils.getString(R.string.official_url)

        private var instance: ChromeCustomTabModule? = null
        /**
         * Double-checked creation: the second null check inside the lock stops two threads that
         * both saw null from each building an instance.
         */
        fun get(): ChromeCustomTabModule {
            if(instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = ChromeCustomTabModule()
                    }
                }
            }
            return instance!!
        }
    }

    override fun getBottomNavigationMenuId(): Int = R.menu.bottom_menu_sample

    override fun getRootFragment(): MGReWebViewFragment {
        return CustomMGReWebViewFragment.newInstance(DEFAULT_URL, screenView)
    }

    override fun getTargetDetailIntent(activity: Activity, hostName: String, detailId: String): Intent? {
        return null
    }

    override fun getTargetUriId(): Int {
        return R.string.app_host_news2
    }

    override fun onTargetUri(uriPageMoveListener: UriPageMoveListener, hostName: String, uri: Uri): Boolean {
        // targetUriId calls getTargetUriId(), so the host must equal the app_host_news2 string
        // exactly. Any other host returns false and the link is left for other handlers.
        if (ResourceUtils.getString(targetUriId) == hostName) {
            uriPageMoveListener.moveUriEvent(uri.host, uri.toString(), R.id.menu_sample, uri)
            return true
        }
        return false
    }

    override fun getChromeCustomTabsUri(): Uri {
        // Each Custom Tab launch records one page view before the URI is returned.
        MGReBaseApplication.gaManagerInterface.trackingPage(screenView)
        return Uri.parse(DEFAULT_URL)
    }

    override fun notMoveTabEvent(activity: Activity) {
        LoginAlertUtil.showDialog(activity)
    }

    override fun onAdvanceSelectTab(): Boolean = true
}
