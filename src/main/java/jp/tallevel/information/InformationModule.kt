/*
 * Plugs the information feature into the app's module system through one lazily created shared
 * instance. That instance supplies the tab's root list fragment and bottom menu, and routes URIs
 * whose host matches the information host string. For a matching URI, onTargetUri reads the detail
 * query parameter. It then passes host and id to the listener's moveUriEvent, selects the
 * information tab, or starts the standalone list screen when this class is not a registered bottom
 * module. getTargetDetailIntent maps the same host to a list or detail intent, and getUrlScheme
 * builds the scheme prefix plus host.
 */
package jp.tallevel.information

import android.app.Activity
import android.content.Intent
import android.net.Uri

import androidx.fragment.app.Fragment

import jp.tallevel.core.MGReAppModule
import jp.tallevel.core.R
import jp.tallevel.core.TabModule
import jp.tallevel.core.manager.UriPageMoveManager
import jp.tallevel.core.toolkit.UrlSchemeUtil
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.util.UriModelListener
import jp.tallevel.core.ui.util.UriPageMoveListener
import jp.tallevel.information.ui.detail.kotlin.InformationDetailActivity
import jp.tallevel.information.ui.list.kotlin.InformationListActivity
import jp.tallevel.information.ui.list.kotlin.InformationListFragment
import jp.tallevel.sidemenu.domain.util.SideMenuDataUtils

open class InformationModule : MGReAppModule, TabModule, UriModelListener {

    companion object {
        private var instance: InformationModule? = null

        /**
         * The first read skips locking once the instance exists, and the second read inside the
         * lock stops two racing first callers from each creating one.
         */
        fun get(): InformationModule =
                instance ?: synchronized(this) {
                    instance ?: InformationModule().also {
                        instance = it
                    }
                }

        fun getUrlScheme(): String = get().getTargetUrlScheme()
    }

    private fun getTargetUrlScheme(): String =
            "${UrlSchemeUtil.getSchemeWithSlashes()}${ResourceUtils.getString(getTargetUriId())}"

    override fun getTargetUriId(): Int {
        return R.string.app_host_information
    }

    override fun getRootFragment(): Fragment {
        return InformationListFragment.newInstance()
    }

    override fun getBottomNavigationMenuId(): Int {
        return R.menu.bottom_menu_information
    }

    override fun onAdvanceSelectTab(): Boolean {
        return true
    }

    /**
     * Returns true only for the information host, after acting on the URI; any other host returns
     * false and nothing is done.
     */
    override fun onTargetUri(uriPageMoveListener: UriPageMoveListener, hostName: String, uri: Uri): Boolean {
        return when (hostName) {
            ResourceUtils.getString(getTargetUriId()) -> {
                val parameter = uri.getQueryParameter(ResourceUtils.getString(R.string.information_detail_param))
                if (parameter.isNullOrEmpty()) {
                    // Without a detail id, open the list either as a bottom tab or as its own screen
                    if (UriPageMoveManager.containsBottomModules(javaClass)) {
                        // Null name and id carry no detail, so only the tab menu id and the
                        // original URI reach the listener.
                        uriPageMoveListener.moveUriEvent(null, null, R.id.menu_information, uri)
                    } else {
                        uriPageMoveListener.getActivity().startActivity(InformationListActivity.createIntent(
                                SideMenuDataUtils.getInformationHeaderTitle())
                        )
                    }
                } else {
                    // The URI's host becomes the name and the query value the id, e.g. detail
                    // parameter "42" produces moveUriEvent(host, "42", tab id, uri).
                    uriPageMoveListener.moveUriEvent(uri.host, parameter, R.id.menu_information, uri)
                }
                true
            }
            else -> false
        }
    }

    override fun getTargetDetailIntent(activity: Activity, hostName: String, detailId: String?): Intent? {
        return when (hostName) {
            ResourceUtils.getString(getTargetUriId()) -> {
                // A null id gives the list intent; "42" gives a detail intent for 42, while a
                // non-numeric id such as "abc" fails toLongOrNull and the method returns null.
                if (detailId == null) InformationListActivity.createIntent()
                else detailId.toLongOrNull()?.let { InformationDetailActivity.createIntent(it) }
            }
            else -> null
        }
    }

}
