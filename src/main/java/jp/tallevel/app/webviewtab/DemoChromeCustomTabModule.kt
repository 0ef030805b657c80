/*
 * A tab module like ChromeCustomTabModule, but each instance is built from its own optional URL
 * and an index. A null URL falls back to a fixed example address. That address serves as both the
 * root web view fragment's page and the Custom Tab URI. The index picks one of five bottom menus.
 * Host matching, Custom Tab tracking and the login alert work as in the shared module.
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

class DemoChromeCustomTabModule(private val url: String?, private val idx: Int) : TabModule, UriModelListener {
    companion object {
        private val screenView: ScreenView
            get() = ScreenView("ec")
    }

    /**
     * Defined as a getter, so the fallback is applied on each read. It applies only when url is
     * null, not when it is empty.
     */
    private val defaultUrl get() = url ?: "https://example.com"

    override fun getRootFragment(): MGReWebViewFragment {
        // Uses the plain base fragment with only the URL and no screen view.
        return MGReWebViewFragment.newInstance(defaultUrl)
    }

    override fun getBottomNavigationMenuId(): Int {
        // idx 1 to 4 picks web2 to web5. Zero, negatives and values above 4 fall back to web1, so
        // idx 7 gives bottom_menu_sample_web1.
        return when (idx) {
            1 -> R.menu.bottom_menu_sample_web2
            2 -> R.menu.bottom_menu_sample_web3
            3 -> R.menu.bottom_menu_sample_web4
            4 -> R.menu.bottom_menu_sample_web5
            else -> R.menu.bottom_menu_sample_web1
        }
    }

    override fun getTargetDetailIntent(activity: Activity, hostName: String, detailId: String): Intent? {
        return null
    }

    override fun getTargetUriId(): Int {
        return R.string.app_host_news2
    }

    override fun onTargetUri(uriPageMoveListener: UriPageMoveListener, hostName: String, uri: Uri): Boolean {
        // Matches the same host resource as ChromeCustomTabModule, so both modules claim
        // app_host_news2 links and move to R.id.menu_sample.
        if (ResourceUtils.getString(targetUriId) == hostName) {
            uriPageMoveListener.moveUriEvent(uri.host, uri.toString(), R.id.menu_sample, uri)
            return true
        }
        return false
    }

    override fun getChromeCustomTabsUri(): Uri {
        // Logs the "ec" screen view on each Custom Tab launch, whatever URL this instance holds.
        MGReBaseApplication.gaManagerInterface.trackingPage(screenView)
        return Uri.parse(defaultUrl)
    }

    override fun notMoveTabEvent(activity: Activity) {
        LoginAlertUtil.showDialog(activity)
    }

    override fun onAdvanceSelectTab(): Boolean = true
}
