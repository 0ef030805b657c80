/*
 * Routes a favorite-store URI host to the favorite stores screen, either by starting the activity
 * or by returning its intent. Guest accounts are blocked on both paths and get a login alert
 * instead. Both entry points first compare the host with the string resource from getTargetUriId
 * and do nothing on a mismatch. A lazily created shared instance also exposes the scheme-plus-host
 * string.
 */
package jp.tallevel.store.ui.favorite.kotlin

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

import jp.tallevel.core.R
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.core.toolkit.UrlSchemeUtil
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.util.UriModelListener
import jp.tallevel.core.ui.util.UriPageMoveListener
import jp.tallevel.sidemenu.domain.util.SideMenuDataUtils
import jp.tallevel.util.LoginAlertUtil

class FavoriteStoreModule
constructor(
    private val resourceUtils: ResourceUtils = ResourceUtils,
    private val accountManager: AccountManager = AccountManager.getInstance()) :
    UriModelListener {
    // Rebuilt on every read from the scheme prefix and the host resource.
    private val targetUrlScheme: String
        get() = UrlSchemeUtil.schemeWithSlashes + ResourceUtils.getString(targetUriId)

    override fun getTargetUriId(): Int = R.string.app_host_favorite_store

    // Returns true only when all three hold: the host matches, the listener supplies an activity,
    // and the account is not a guest. A guest gets the login dialog and false.
    override fun onTargetUri(uriPageMoveListener: UriPageMoveListener?, hostName: String, uri: Uri): Boolean {
        if (resourceUtils.getString(targetUriId) != hostName) {
            return false
        }
        val activity = uriPageMoveListener?.activity ?: return false
        if (!showLoginAlertDialogIfNeeded(activity)) {
            activity.startActivity(FavoriteStoresActivity.createIntent(SideMenuDataUtils.getFavoriteStoreHeaderTitle()))
            return true
        }
        return false
    }

    override fun getTargetDetailIntent(activity: Activity?, hostName: String, detailId: String?): Intent? {
        if (resourceUtils.getString(targetUriId) != hostName) {
            return null
        }

        if (activity != null && !showLoginAlertDialogIfNeeded(activity) && resourceUtils.getString(targetUriId) == hostName) {
            return FavoriteStoresActivity.createIntent(SideMenuDataUtils.getFavoriteStoreHeaderTitle())
        }
        return null
    }

    //region Login alert
    private fun showLoginAlertDialogIfNeeded(context: Context?): Boolean {
        // Shows the dialog only when a context is given, but returns true for any guest so callers
        // skip navigation either way.
        if (accountManager.isGuest) {
            context?.let { LoginAlertUtil.showDialog(it) }
            return true
        }
        return false
    }
    //endregion

    companion object {
        private var instance: FavoriteStoreModule? = null

        fun get(): FavoriteStoreModule {
            // On first use, creates the module with its default dependencies. The null check is
            // repeated inside the lock so two racing callers end up with one instance.
            val module = instance ?: synchronized(this) {
                instance ?: FavoriteStoreModule().also { instance = it }
            }

            return module
        }

        val urlScheme: String
            get() = get().targetUrlScheme
    }
}
