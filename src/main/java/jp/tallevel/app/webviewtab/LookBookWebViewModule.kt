/*
 * Supplies the look-book tab as one shared instance. Its root fragment opens the URL held in a
 * string resource and reports a screen name also read from resources. onTargetUri claims links
 * whose host equals the app_host_look_web resource and forwards them to the listener under the
 * menu_lookbook_web item. get() lazily creates the single instance kept in the companion and
 * returns it on later calls.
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
import jp.tallevel.webview.ui.MGReWebViewFragment

class LookBookWebViewModule : TabModule, UriModelListener {

    /**
     * A new fragment is built on every call, and the URL and screen name are read from resources
     * at that moment.
     */
    override fun getRootFragment(): MGReWebViewFragment {
        return CustomMGReWebViewFragment.newInstance(
            url = ResourceUtils.getString(R.string.lookbook_url),
            screenView = getScreenView()
        )
    }

    override fun getBottomNavigationMenuId(): Int {
        return R.menu.bottom_menu_lookbook_web
    }

    override fun onAdvanceSelectTab(): Boolean {
        return true
    }

    override fun onTargetUri(
        uriPageMoveListener: UriPageMoveListener,
        hostName: String,
        uri: Uri
    ): Boolean {
        // Arguments go in this order: the host, the full link text, this tab's menu item id, then
        // the original Uri. The true that follows tells the caller the link was taken.
        if (ResourceUtils.getString(getTargetUriId()) == hostName) {
            uriPageMoveListener.moveUriEvent(
                uri.host,
                uri.toString(),
                R.id.menu_lookbook_web,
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
        return R.string.app_host_look_web
    }

    companion object {

        /**
         * This field is set only inside get() and never cleared, so once created the instance
         * stays for the rest of the process.
         */
        private var instance: LookBookWebViewModule? = null

        // Lazily created singleton with double-checked locking
        fun get(): LookBookWebViewModule =
            instance ?: synchronized(this) {
                instance ?: LookBookWebViewModule().also { instance = it }
            }

        private fun getScreenView() =
            ScreenView(screenName = ResourceUtils.getString(R.string.ea_bottomtab_look))
    }
}
