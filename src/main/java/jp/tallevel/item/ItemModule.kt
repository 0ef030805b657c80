/*
 * Describes the item tab: its root fragment, bottom menu and host resource, and how URIs for it
 * are routed. onTargetUri decides whether a URI belongs here. When it does, the URI goes to the
 * UriPageMoveListener, or the category list is opened as its own activity if this module is not
 * among the bottom modules. getTargetDetailIntent turns the same hosts into an intent. A category
 * id gives a search-results intent and an item id gives a detail intent. For the barcode host it
 * posts a scan event and returns no intent.
 */
package jp.tallevel.item

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import jp.tallevel.app.event.InvokeItemBarcodeScanActivityEvent
import jp.tallevel.core.R
import jp.tallevel.core.TabModule
import jp.tallevel.core.manager.UriPageMoveManager
import jp.tallevel.core.toolkit.rx.RxEventBus
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.util.UriModelListener
import jp.tallevel.core.ui.util.UriPageMoveListener
import jp.tallevel.item.ui.category.ItemCategoryListActivity
import jp.tallevel.item.ui.category.ItemCategoryListFragment
import jp.tallevel.item.ui.itemdetail.ItemDetailActivity
import jp.tallevel.item.ui.searchresults.ItemSearchResultsActivity

open class ItemModule : TabModule, UriModelListener {

    companion object {

        /**
         * Double-checked: the unlocked check skips the lock once an instance exists, and the
         * second check inside synchronized keeps two threads from each creating one.
         */
        fun get(): ItemModule {
            return instance ?: synchronized(this) {
                instance ?: ItemModule().also { instance = it }
            }
        }

        private var instance: ItemModule? = null
    }

    /**
     * Tab root fragment.
     */
    override fun getRootFragment(): Fragment = ItemCategoryListFragment.newInstance()

    override fun getBottomNavigationMenuId() = R.menu.bottom_menu_item

    override fun getTargetUriId() = R.string.app_host_item

    /**
     * Returns true unconditionally.
     */
    override fun onAdvanceSelectTab(): Boolean {
        return true
    }

    override fun onTargetUri(uriPageMoveListener: UriPageMoveListener, hostName: String, uri: Uri): Boolean {
        // The barcode host is checked before the item host. It is claimed with true even when the
        // move is not sent because this module is not a bottom tab.
        if (ResourceUtils.getString(R.string.app_host_item_barcode_scan) == hostName) {
            if (UriPageMoveManager.containsBottomModules(this::class.java)) {
                uriPageMoveListener.moveUriEvent(uri.host, uri.toString(), R.id.menu_item, uri)
            }
            return true
        }
        // A host other than the item host is not this module's, so false lets other listeners
        // handle it.
        if (ResourceUtils.getString(targetUriId) != hostName) return false
        val categoryIdParam =  ResourceUtils.getString(R.string.item_category_id_param)
        // A category-id or item-id query forwards the host, the full URI string and the URI with
        // the item menu id.
        if (uri.queryParameterNames.contains(categoryIdParam)) {
            uriPageMoveListener.moveUriEvent(uri.host, uri.toString(), R.id.menu_item, uri)
            return true
        }
        val itemIdParam =  ResourceUtils.getString(R.string.item_item_id_param)
        if (uri.queryParameterNames.contains(itemIdParam)) {
            uriPageMoveListener.moveUriEvent(uri.host, uri.toString(), R.id.menu_item, uri)
            return true
        }

        // With no recognised parameter, the tab is only selected (null host and string) when it is
        // a bottom module; otherwise the category list opens as a separate activity.
        if (UriPageMoveManager.containsBottomModules(this::class.java)) {
            uriPageMoveListener.moveUriEvent(null, null, R.id.menu_item, uri)
        } else {
            uriPageMoveListener.activity.startActivity(ItemCategoryListActivity.createIntent())
        }
        return true
    }

    /**
     * For the barcode host the scan is started by posting an event, so the caller gets null rather
     * than an intent.
     */
    override fun getTargetDetailIntent(activity: Activity, hostName: String, detailId: String): Intent? {
        if (hostName == ResourceUtils.getString(R.string.app_host_item_barcode_scan)) {
            RxEventBus.post(InvokeItemBarcodeScanActivityEvent())
            return null
        }
        if (hostName != ResourceUtils.getString(targetUriId)) {
            return null
        }

        // detailId is parsed as a URI whose query holds the ids, not as a bare id.
        val uri = Uri.parse(detailId)

        // The category id wins when both parameters are numeric. A non-numeric value such as "abc"
        // gives null from toLongOrNull and falls through to the item-id check; if that also fails,
        // the result is null.
        uri.getQueryParameter(ResourceUtils.getString(R.string.item_category_id_param))?.let {
            it.toLongOrNull()?.let { categoryId ->
                return ItemSearchResultsActivity.createIntent(categoryId)
            }
        }
        uri.getQueryParameter(ResourceUtils.getString(R.string.item_item_id_param))?.let {
            it.toLongOrNull()?.let { itemId ->
                return ItemDetailActivity.createIntent(itemId)
            }
        }

        return null
    }


}
