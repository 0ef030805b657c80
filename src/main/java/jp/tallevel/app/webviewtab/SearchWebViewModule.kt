/*
 * Supplies the search tab as one shared instance. The root fragment opens the URL in the
 * search_url resource and carries a screen name from resources. When a link's host equals the
 * app_host_search_web resource, onTargetUri passes the host, link text, the menu_search_web item
 * and the Uri to the listener, then returns true. getTargetDetailIntent yields null for every
 * input.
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

open class SearchWebViewModule : TabModule, UriModelListener {

    override fun getRootFragment(): MGReWebViewFragment {
        return CustomMGReWebViewFragment.newInstance(
            url = ResourceUtils.getString(R.string.search_url),
            screenView = getScreenView()
        )
    }

    override fun getBottomNavigationMenuId(): Int {
        return R.menu.bottom_menu_search_web
    }

    override fun onAdvanceSelectTab(): Boolean {
        return true
    }

    override fun onTargetUri(
        uriPageMoveListener: UriPageMoveListener,
        hostName: String,
        uri: Uri
    ): Boolean {
        // A null or differing hostName string never matches, so such links return false and the
        // listener is not called.
        if (ResourceUtils.getString(getTargetUriId()) == hostName) {
            uriPageMoveListener.moveUriEvent(
                uri.host,
                uri.toString(),
                R.id.menu_search_web,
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
        return R.string.app_host_search_web
    }

    companion object {

        private var instance: SearchWebViewModule? = null

        // Lazily created singleton with double-checked locking
        fun get(): SearchWebViewModule =
            instance ?: synchronized(this) {
                // Checking again inside the lock means a thread that waited while another created
                // the instance returns that one rather than making a second.
                instance ?: SearchWebViewModule().also { instance = it }
            }

        private fun getScreenView() =
            ScreenView(screenName = ResourceUtils.getString(R.string.ea_bottomtab_search))
    }

}
