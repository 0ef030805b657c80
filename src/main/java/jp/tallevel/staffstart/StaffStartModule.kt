/*
 * Tab module for the staff start screen, shared through a lazily created singleton from get().
 * onTargetUri accepts deep links whose host matches the staff start host string. It reads the
 * tab_type query parameter into a pending tab type, posts a list refresh event for it and asks the
 * listener to move to this module's menu item. getTabType() then hands the pending type out once.
 */
package jp.tallevel.staffstart

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import jp.tallevel.app.event.StaffStartEvent
import jp.tallevel.core.R
import jp.tallevel.core.TabModule
import jp.tallevel.core.toolkit.UrlSchemeUtil
import jp.tallevel.core.toolkit.rx.RxEventBus
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.util.UriModelListener
import jp.tallevel.core.ui.util.UriPageMoveListener
import jp.tallevel.datamodel.StaffStartSetting.TabType
import jp.tallevel.staffstart.ui.list.container.StaffStartListContainerFragment

open class StaffStartModule(private val resourceUtils: ResourceUtils = ResourceUtils): UriModelListener, TabModule {

    companion object {

        private const val TAB_TYPE = "tab_type"

        val urlScheme: String
            get() = get().targetUrlScheme

        private var instance: StaffStartModule? = null

        /**
         * The instance is checked again inside the lock so a caller that was waiting reuses the
         * instance made by the first caller.
         */
        fun get(): StaffStartModule {
            return instance ?: synchronized(this) {
                instance ?: StaffStartModule().also { instance = it }
            }
        }
    }

    /**
     * Pending tab type, written by setTabType or onTargetUri and cleared by getTabType().
     */
    private var tabType: TabType? = null

    fun setTabType(tabType: TabType?) {
        this.tabType = tabType
    }

    // Returns the pending tab type once and clears it
    fun getTabType(): TabType? {
        return tabType.also { tabType = null }
    }

    override fun getTargetUriId(): Int = R.string.app_host_staff_start

    override fun getTargetDetailIntent(
        activity: Activity,
        hostName: String,
        detailId: String
    ): Intent? {
        // This module opens no detail screen, so no intent is ever returned.
        return null
    }

    /**
     * Built from the scheme-with-slashes prefix followed by the host string resource.
     */
    val targetUrlScheme: String
        get() = UrlSchemeUtil.getSchemeWithSlashes() + ResourceUtils.getString(targetUriId)

    override fun getRootFragment(): Fragment = StaffStartListContainerFragment.newInstance()

    open val itemId: Int = R.id.menu_staffstart

    override fun getBottomNavigationMenuId(): Int = R.menu.bottom_menu_staffstart

    override fun onAdvanceSelectTab(): Boolean = true

    override fun onTargetUri(uriPageMoveListener: UriPageMoveListener, hostName: String, uri: Uri): Boolean {
        // Any other host returns false, leaving the URI for other modules.
        if (resourceUtils.getString(targetUriId) == hostName) {
            // A link without tab_type overwrites any pending value with null.
            tabType = getTabType(uri)
            tabType?.run {
                // The refresh event is posted only when a tab type was parsed.
                RxEventBus.post(StaffStartEvent.StaffStartListRefreshRequestEvent(this))
            }
            uriPageMoveListener.moveUriEvent(null, null, itemId, uri)
            return true
        }
        return false
    }

    /**
     * Returns null for a null URI or a missing tab_type; otherwise the result of TabType.of.
     */
    fun getTabType(uri: Uri?): TabType? {
        return uri?.getQueryParameter(TAB_TYPE)?.run {
            return TabType.of(this)
        }
    }
}
