/*
 * Supplies the online-store tab as one shared instance. getRootFragment opens the store URL from a
 * string resource and attaches a resource-based screen name. onTargetUri compares the incoming
 * host with the app_host_onlinestore_web resource. On equality it forwards the link to the
 * listener with the menu_onlinestore_web item and reports it handled. get() builds the instance on
 * first use and reuses it afterwards.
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

open class OnlineStoreWebViewModule : TabModule, UriModelListener {

    override fun getRootFragment(): MGReWebViewFragment {
        return CustomMGReWebViewFragment.newInstance(
            url = ResourceUtils.getString(R.string.onlinestore_url),
            screenView = getScreenView()
        )
    }

    override fun getBottomNavigationMenuId(): Int {
        return R.menu.bottom_menu_onlinestore_web
    }

    override fun onAdvanceSelectTab(): Boolean {
        return true
    }

    override fun onTargetUri(
        uriPageMoveListener: UriPageMoveListener,
        hostName: String,
        uri: Uri
    ): Boolean {
        // The resource is fetched on every call, and the comparison is exact and case-sensitive,
        // so only an identical host string matches.
        if (ResourceUtils.getString(getTargetUriId()) == hostName) {
            uriPageMoveListener.moveUriEvent(
                uri.host,
                uri.toString(),
                R.id.menu_onlinestore_web,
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
        return R.string.app_host_onlinestore_web
    }

    companion object {

        /**
         * get() is the only place that assigns this field. It is assigned once and never reset.
         */
        private var instance: OnlineStoreWebViewModule? = null

        // Lazily created singleton with double-checked locking
        fun get(): OnlineStoreWebViewModule =
            instance ?: synchronized(this) {
                instance ?: OnlineStoreWebViewModule().also { instance = it }
            }

        /**
         * The screen name text comes from resources each time, so a fresh ScreenView is built
         * whenever getRootFragment runs.
         */
        private fun getScreenView() =
            ScreenView(screenName = ResourceUtils.getString(R.string.ea_bottomtab_onlinestore))
    }

}
