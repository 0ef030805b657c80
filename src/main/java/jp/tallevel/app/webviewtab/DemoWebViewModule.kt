/*
 * Configures one web-view tab whose start page and bottom menu depend on constructor values.
 * getRootFragment builds the fragment from url, using a fixed address when url is null, and tags
 * it with a fixed screen name. onTargetUri matches an incoming host against the string resource
 * from getTargetUriId and, on a match, hands the link to the listener under the menu_sample item.
 * notMoveTabEvent shows the login alert dialog.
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

open class DemoWebViewModule(private val url: String?, private val idx: Int) : TabModule,
    UriModelListener {

    override fun getRootFragment(): MGReWebViewFragment {
        return CustomMGReWebViewFragment.newInstance(
            url = url ?: "https://examaple.com",
            screenView = getScreenView()
        )
    }

    override fun getBottomNavigationMenuId(): Int {
        // Only idx 1 to 4 select web2 to web5. Zero, negative values and anything above 4 fall
        // through to web1, so idx 3 gives web4 and idx 7 gives web1.
        return when (idx) {
            1 -> R.menu.bottom_menu_sample_web2
            2 -> R.menu.bottom_menu_sample_web3
            3 -> R.menu.bottom_menu_sample_web4
            4 -> R.menu.bottom_menu_sample_web5
            else -> R.menu.bottom_menu_sample_web1
        }
    }

    override fun onAdvanceSelectTab(): Boolean {
        return true
    }

    companion object {
        private fun getScreenView() = ScreenView(screenName = "ec")
    }

    override fun onTargetUri(
        uriPageMoveListener: UriPageMoveListener,
        hostName: String,
        uri: Uri
    ): Boolean {
        // This is exact string equality with the resource text. On a match the link is reported as
        // handled by returning true; any other host returns false without calling the listener.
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

    override fun notMoveTabEvent(activity: Activity) {
        LoginAlertUtil.showDialog(activity)
    }

    override fun getTargetDetailIntent(
        activity: Activity?,
        hostName: String?,
        detailId: String?
    ): Intent? {
        return null
    }

    override fun getTargetUriId(): Int {
        return R.string.app_host_barcode_scan
    }
}
