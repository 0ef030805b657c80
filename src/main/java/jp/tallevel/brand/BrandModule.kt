/*
 * Plugs the brand tab into the app's tab framework by supplying its root fragment, its bottom menu
 * and its URI host id, and it handles deep links for that host. onTargetUri checks the link's host
 * against the resolved host string and asks the listener to switch to the brand menu item. When a
 * numeric brand_id query parameter is present, it then posts a refresh event and a tab-transition
 * event on the bus. A lazily created instance in the companion backs get() and getUrlScheme().
 */
package jp.tallevel.brand

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import jp.tallevel.app.event.BrandEvent
import jp.tallevel.brand.ui.container.BrandPageContainerFragment
import jp.tallevel.core.R
import jp.tallevel.core.TabModule
import jp.tallevel.core.toolkit.UrlSchemeUtil
import jp.tallevel.core.toolkit.rx.RxEventBus
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.util.UriModelListener
import jp.tallevel.core.ui.util.UriPageMoveListener

open class BrandModule(private val resourceUtils: ResourceUtils = ResourceUtils) : TabModule, UriModelListener {
    override fun getTargetUriId(): Int = R.string.app_host_brand
    val targetUrlScheme: String
        get() {
            return "${UrlSchemeUtil.getSchemeWithSlashes()}${ResourceUtils.getString(targetUriId)}"
        }

    override fun getRootFragment(): Fragment = BrandPageContainerFragment.newInstance()

    override fun getBottomNavigationMenuId(): Int = R.menu.bottom_menu_brand

    override fun onAdvanceSelectTab() = true

    override fun onTargetUri(
        uriPageMoveListener: UriPageMoveListener,
        hostName: String,
        uri: Uri
    ): Boolean {
        // Returning false leaves the URI unhandled, so a different host never triggers the tab
        // switch or the events.
        if (resourceUtils.getString(targetUriId) != hostName) return false
        uriPageMoveListener.moveUriEvent(null, null, R.id.menu_brand, uri)

        // A missing or non-numeric brand_id gives null, so only the tab switch happens;
        // "brand_id=12" gives 12L.
        val brandId: Long? = uri.getQueryParameter("brand_id")?.toLongOrNull()
        if (null != brandId) {
            // Posted to the main looper so the tab switch above is handled first
            Handler(Looper.getMainLooper()).post {
                RxEventBus.post(BrandEvent.BrandRefreshEvent)
                RxEventBus.post(BrandEvent.BrandTabTransitionEvent(brandId))
            }
        }

        return true
    }

    override fun getTargetDetailIntent(
        activity: Activity,
        hostName: String,
        detailId: String
    ): Intent? = null

    companion object {
        private var instance: BrandModule? = null
        /**
         * The second null check inside synchronized stops threads that waited on the lock from
         * building another module.
         */
        fun get() =
            instance ?: synchronized(this) {
                instance ?: BrandModule().apply { instance = this }
            }

        fun getUrlScheme() =
            get().targetUrlScheme
    }
}
