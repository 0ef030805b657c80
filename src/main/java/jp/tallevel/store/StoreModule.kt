/*
 * Plugs the store screens into the app's module system: it supplies the store map fragment as a
 * tab root, the bottom menu id and the host string, and it routes side-menu clicks and incoming
 * URIs to the store map or the store detail. Both routing paths first ask UriPageMoveManager
 * whether this class is registered as a bottom module. If it is, navigation goes through the
 * deep-link or tab mechanism. If not, StoreMapActivity is started directly. One shared instance is
 * created lazily through get().
 */
package jp.tallevel.store

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import jp.tallevel.core.MGReAppModule
import jp.tallevel.core.R
import jp.tallevel.core.TabModule
import jp.tallevel.core.manager.UriPageMoveManager
import jp.tallevel.core.toolkit.UrlSchemeUtil
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.rx.RxEventBus
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.navigation.NavigationDeepLinkListener
import jp.tallevel.core.ui.util.UriModelListener
import jp.tallevel.core.ui.util.UriPageMoveListener
import jp.tallevel.sidemenu.domain.model.SideMenuAttribute
import jp.tallevel.sidemenu.domain.util.SideMenuDataUtils
import jp.tallevel.sidemenu.ui.SideMenuMoveListenerInterface
import jp.tallevel.store.ui.detail.kotlin.StoreDetailActivity
import jp.tallevel.store.ui.map.kotlin.StoreMapActivity
import jp.tallevel.store.ui.map.kotlin.StoreMapFragment

open class StoreModule : MGReAppModule, TabModule, UriModelListener, SideMenuMoveListenerInterface {

    companion object {

        private const val STORE_ID_KEY = "store_id"

        private var instance: StoreModule? = null

        /**
         * Checks again inside the lock on the companion, so a thread that waited there reuses the
         * instance another thread just stored instead of creating a second one.
         */
        fun get() = instance ?: synchronized(this) {
            instance ?: StoreModule().also {
                instance = it
            }
        }

        fun getUrlScheme() = get().getTargetUrlScheme()
    }

    /**
     * Joins the app's scheme prefix with the store host resource string; onClickToMove parses the
     * result into the Uri it hands to callDeepLink.
     */
    private fun getTargetUrlScheme(): String =
        UrlSchemeUtil.getSchemeWithSlashes() + ResourceUtils.getString(getTargetUriId())

    override fun getRootFragment(): Fragment = StoreMapFragment()

    override fun getBottomNavigationMenuId(): Int = R.menu.bottom_menu_store

    override fun getTargetUriId(): Int = R.string.app_host_store

    override fun onClickToMove(context: Context, attribute: SideMenuAttribute) {
        // When the context is not a NavigationDeepLinkListener, the safe cast gives null and the
        // elvis falls back to starting StoreMapActivity, so the click still opens the map.
        if (UriPageMoveManager.containsBottomModules(javaClass)) {
            (context as? NavigationDeepLinkListener)?.callDeepLink(
                Uri.parse(getTargetUrlScheme())
            ) ?: context.startActivity(
                StoreMapActivity.createIntent(
                    title = attribute.label
                )
            )
        } else {
            context.startActivity(
                StoreMapActivity.createIntent(
                    title = attribute.label
                )
            )
        }
    }

    override fun onTargetUri(
        uriPageMoveListener: UriPageMoveListener,
        hostName: String,
        uri: Uri
    ): Boolean {
        // Claims the URI only when its host equals the store host string; any other host returns
        // false and nothing is posted.
        if (ResourceUtils.getString(getTargetUriId()) == hostName) {
            val id = uri.getQueryParameter(STORE_ID_KEY)
            MGReLogger.d("### eventDetail id=$id")
            // An empty value counts as missing, so "?store_id=" leads to the store list just like
            // a URI with no store_id at all.
            if (id.isNullOrEmpty()) {
                // idが存在しない場合はstore一覧へ遷移する
                if (UriPageMoveManager.containsBottomModules(javaClass)) {
                    // Passing null for both host and id asks the listener for the store tab itself
                    // rather than a detail page.
                    uriPageMoveListener.moveUriEvent(null, null, R.id.menu_store, uri)
                } else {
                    uriPageMoveListener.activity.startActivity(
                        StoreMapActivity.createIntent(
                            title = SideMenuDataUtils.getStoreHeaderTitle()
                        )
                    )
                }
            } else {
                // store詳細へ遷移する
                uriPageMoveListener.moveUriEvent(uri.host, id, R.id.menu_store, uri)
            }
            // Posted after either branch, so subscribers hear of every store URI that was handled,
            // whether it led to the list or to a detail page.
            RxEventBus.post(StoreMapDeepLinkTransitionEvent())
            return true
        }
        return false
    }

    override fun getTargetDetailIntent(activity: Activity, hostName: String, detailId: String): Intent? =
        if (ResourceUtils.getString(getTargetUriId()) == hostName) {
            // A non-numeric id such as "abc" makes toLongOrNull return null, so no detail Intent
            // is built.
            detailId.toLongOrNull()?.let {
                StoreDetailActivity.createIntent(storeId = it)
            }
        } else {
            null
        }

    /**
     * Always returns true, for every call.
     */
    override fun onAdvanceSelectTab() = true
}
