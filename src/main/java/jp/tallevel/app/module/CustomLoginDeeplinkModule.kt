/*
 * Handles the login deep link: when a link's host matches the app_host_login string, it either
 * shows an "already logged in" dialog or opens the screen the account state calls for. onTargetUri
 * and getTargetIntent share one decision order: the walkthrough check (not authorized) comes
 * first, then logged in, then the account connection screen. Only the activity-launching path can
 * show the migration notice instead. A single shared instance is kept in the companion object.
 */
package jp.tallevel.app.module

import android.app.Activity
import android.content.Intent
import android.net.Uri

import androidx.fragment.app.FragmentActivity

import jp.tallevel.app.R
import jp.tallevel.app.account.connection.AccountConnectionActivity
import jp.tallevel.app.ui.dialog.MigrateNoticeDialog
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.core.toolkit.UrlSchemeUtil
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.toolkit.widget.AlertDialogFragment
import jp.tallevel.core.ui.util.UriModelListener
import jp.tallevel.core.ui.util.UriPageMoveListener

class CustomLoginDeeplinkModule : UriModelListener {
    /**
     * Both fields are vars, so the helpers used for the checks can be replaced after construction.
     */
    var resourceUtils: ResourceUtils = ResourceUtils
    var accountManager : AccountManager = AccountManager.getInstance()

    override fun getTargetUriId() = R.string.app_host_login

    /**
     * Built from the scheme with slashes followed by the host string, read through the
     * ResourceUtils object rather than the resourceUtils field.
     */
    val targetUrlScheme: String
        get() = UrlSchemeUtil.getSchemeWithSlashes() + ResourceUtils.getString(targetUriId)


    fun get(): CustomLoginDeeplinkModule {
        return this
    }


    /**
     * Returns false only when the host differs or no activity is available; every other path
     * returns true once the link is consumed. If the user is logged in, the dialog is shown and
     * nothing is launched; otherwise the optional url query parameter is passed to the account
     * connection screen.
     */
    override fun onTargetUri(uriPageMoveListener: UriPageMoveListener?, hostName: String?, uri: Uri?): Boolean {
        // ホスト名が一致しなければfalseを返す
        if (resourceUtils.getString(targetUriId) != hostName) return false
        // Activityがnullだったらtrueにはしない
        val activity = uriPageMoveListener?.activity ?: return false
        if (isLoggedIn()) {
            showAlreadyLoggedInDialog(activity)
            return true
        } else {
            if (uri != null) { //uriが送られてきたら url target param を取り出す
                val url = uri.getQueryParameter("url")
                startTargetIntent(activity, url)
            } else {
                startTargetIntent(activity)
            }
        }
        return true
    }

    /**
     * activity and detailId are ignored, and getTargetIntent gets no data string, so the resulting
     * intent never carries a url parameter.
     */
    override fun getTargetDetailIntent(activity: Activity?, hostName: String?, detailId: String?): Intent? {
        // ホスト名が一致しなければnullを返す
        if (resourceUtils.getString(targetUriId) != hostName) return null
        return getTargetIntent()
    }

    /**
     * The migration notice replaces the account connection screen only when the
     * show_point_migration_alert flag is on and the account is provisional and not yet promoted.
     */
    private fun startTargetIntent(activity: Activity?, url: String? = null) {
        if (activity == null) return
        if (isWalkthroughLogin()) { // ウォークスルーを未アップグレードのユーザー
            activity.startActivity(MGReBaseApplication.getInstance().activityLocator.walkThroughLoginIntent)
        } else if (isLoggedIn()) { // ログイン済み
            activity.startActivity(MGReBaseApplication.getInstance().activityLocator.mainActivityIntent)
        } else { // 一般のログイン（仮会員状態含む），ログインしていない
            if (resourceUtils.getBoolean(R.bool.show_point_migration_alert) && accountManager.isProvisonal && !accountManager.isPromoted) {
                MigrateNoticeDialog.showDialog(activity)
            } else {

                activity.startActivity(AccountConnectionActivity.createIntent(resourceUtils.getString(R.string.account_connection_title), url, false))
            }
        }
    }

    fun getTargetIntent(dataString: String? = null): Intent? {
        val uri = dataString?.let { Uri.parse(it) }
        val url = uri?.getQueryParameter("url")
        return when {
            isWalkthroughLogin() -> { // ウォークスルーを未アップグレードのユーザー
                MGReBaseApplication.getInstance().activityLocator.walkThroughLoginIntent
            }
            isLoggedIn() -> { // ログイン済み
                MGReBaseApplication.getInstance().activityLocator.mainActivityIntent
            }
            else -> { // 一般のログイン（仮会員状態含む），ログインしていない
                AccountConnectionActivity.createIntent(resourceUtils.getString(R.string.account_connection_title), url, false)
            }
        }
    }

    /**
     * True whenever AccountManager reports the account as not authorized.
     */
    fun isWalkthroughLogin()= !AccountManager.isAuthorized()

    fun isLoggedIn() = AccountManager.isLoggedIn()

    private fun showAlreadyLoggedInDialog(activity: Activity?) {
        if (activity == null) return

        // Returns without showing anything when the activity is not a FragmentActivity or is
        // already destroyed.
        val fragmentActivity = if (activity is FragmentActivity) activity else null
        val fm = fragmentActivity?.supportFragmentManager ?: return
        if (activity.isDestroyed) return
        val message = resourceUtils.getString(R.string.login_already_logged_in_message)
        // Both button callbacks do nothing, so the dialog only informs the user.
        val alertDialogFragment = AlertDialogFragment.newInstance(message, object : AlertDialogFragment.DialogListener {
                override fun onNegativeButtonClick() { /* no-op */ }

                override fun onPositiveButtonClick() { /* no-op */ }
            })
        alertDialogFragment.isCancelable = false
        alertDialogFragment.showDialog(fm, alertDialogFragment.tag)
    }

    companion object {
        private var instance: CustomLoginDeeplinkModule? = null

        fun get(): CustomLoginDeeplinkModule {
            // The first call creates the instance inside a block synchronized on the companion;
            // later calls return the cached instance.
            return instance ?: synchronized(this) {
                return instance ?: CustomLoginDeeplinkModule().also { instance = it }
            }
        }

        val urlScheme: String
            get() = get().targetUrlScheme
    }
}
