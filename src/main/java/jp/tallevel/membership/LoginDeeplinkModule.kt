/*
 * Routes the login deeplink host to a screen that depends on account state. One lazily created
 * instance is shared through the companion's get(), and urlScheme builds the link from the scheme
 * prefix plus the login host string. When a URI arrives, onTargetUri matches the host and requires
 * an activity. It then either shows a non-cancelable already-logged-in dialog or starts the screen
 * that startTargetIntent chooses. getTargetDetailIntent uses the same host match and returns
 * targetIntent, which picks walkthrough login, main, or account connection in that priority order.
 */
package jp.tallevel.membership

import android.app.Activity
import android.content.Intent
import android.net.Uri

import androidx.fragment.app.FragmentActivity

import jp.tallevel.app.ui.dialog.MigrateNoticeDialog
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.core.toolkit.UrlSchemeUtil
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.toolkit.widget.AlertDialogFragment
import jp.tallevel.core.ui.util.UriModelListener
import jp.tallevel.core.ui.util.UriPageMoveListener

/**
 * ログイン処理に関する処理
 */
class LoginDeeplinkModule : UriModelListener {

    companion object {

        /**
         * Cached singleton. get() checks it once without a lock and again inside synchronized, so
         * an instance is only created while the lock is held.
         */
        private var instance: LoginDeeplinkModule? = null

        /**
         * インスタンスを取得する
         *
         * @return LoginDeeplinkModule
         */
        fun get() = instance ?: synchronized(this) {
            instance ?: LoginDeeplinkModule().also { instance = it }
        }

        /**
         * ログイン処理のDeeplinkを取得する
         *
         * @return ログイン DeepLink
         */
        val urlScheme: String
            get() = get().targetUrlScheme
    }

    fun get(): LoginDeeplinkModule = this

    override fun getTargetUriId() = R.string.app_host_login

    val targetUrlScheme: String
        get() {
            // The scheme prefix and the login host string are joined directly, with no separator
            // added here.
            return UrlSchemeUtil.getSchemeWithSlashes() + ResourceUtils.getString(targetUriId);
        }

    override fun onTargetUri(
        uriPageMoveListener: UriPageMoveListener?,
        hostName: String?,
        uri: Uri?
    ): Boolean {
        // Returns false unless the host equals the login host resource and an activity is
        // available. A matching host with a null listener or a null activity also yields false.
        if (!(resourceUtils.getString(targetUriId) == hostName && uriPageMoveListener?.activity != null)) return false

        // Logged-in users only see a notice and everyone else goes through startTargetIntent.
        // Either way the URI counts as handled.
        if (isLoggedIn) {
            showAlreadyLoggedInDialog(uriPageMoveListener?.activity)
        } else {
            startTargetIntent(uriPageMoveListener?.activity)
        }
        return true
    }

    override fun getTargetDetailIntent(
        activity: Activity?,
        hostName: String?,
        detailId: String?
    ): Intent? {
        // Only the host is compared; activity and detailId are not used.
        return if (resourceUtils.getString(targetUriId) != hostName) null else targetIntent
    }

    /**
     * Mutable so another object can be assigned. The host checks and the migration flag read
     * through these, while targetUrlScheme, isLoggedIn and isWalkthroughLogin call ResourceUtils
     * and AccountManager directly.
     */
    var resourceUtils = ResourceUtils
    var accountManager = AccountManager.getInstance()

    /**
     * 既にログイン済みの場合ダイアログを表示する
     *
     * @param activity Activity?
     */
    private fun showAlreadyLoggedInDialog(activity: Activity?) {
        if (activity == null) return

        // An activity that is not a FragmentActivity, or one that is destroyed, gets no dialog and
        // no error.
        val fragmentActivity = activity as? FragmentActivity
        val fragmentManager = fragmentActivity?.supportFragmentManager ?: return
        if (fragmentActivity.isDestroyed) return

        val title = resourceUtils.getString(R.string.login_already_logged_in_message)
        // The listener overrides nothing, so every callback keeps the interface's default
        // behavior.
        val listener = object : AlertDialogFragment.DialogListener {}

        val dialog = AlertDialogFragment.newInstance(title, listener)
        dialog.isCancelable = false
        dialog.showDialog(fragmentManager, dialog.tag)
    }

    /**
     * [Activity]を開始する
     *
     * @param activity [Activity]
     */
    private fun startTargetIntent(activity: Activity?) {
        if (activity == null) return
        when {
            // This is checked before isLoggedIn, so an unauthorized account goes to walkthrough
            // login even when isLoggedIn is true; targetIntent uses the same order.
            isWalkthroughLogin -> {
                activity.startActivity(
                    MGReBaseApplication.getInstance().activityLocator.walkThroughLoginIntent
                )
            }
            isLoggedIn -> {
                activity.startActivity(MGReBaseApplication.getInstance().activityLocator.mainActivityIntent)
            }
            else -> {
                // The migration notice replaces account connection only when the flag resource is
                // true, the account is provisional and it is not yet promoted. For example, a
                // provisional account that is already promoted goes straight to account
                // connection.
                if (resourceUtils.getBoolean(R.bool.show_point_migration_alert)
                    && accountManager.isProvisonal && accountManager.isPromoted.not()
                ) {
                    MigrateNoticeDialog.showDialog(activity)
                } else {
                    activity.startActivity(MGReBaseApplication.getInstance().activityLocator.accountConnectionIntent)
                }
            }
        }
    }

    /**
     * Uses the same priority order as startTargetIntent but never yields the migration notice,
     * because it only builds an Intent.
     */
    val targetIntent: Intent
        get() = when {
            isWalkthroughLogin -> MGReBaseApplication.getInstance().activityLocator.walkThroughLoginIntent
            isLoggedIn -> MGReBaseApplication.getInstance().activityLocator.mainActivityIntent
            else -> MGReBaseApplication.getInstance().activityLocator.accountConnectionIntent
        }

    /**
     * True when AccountManager reports the account as not authorized.
     */
    val isWalkthroughLogin: Boolean
        get() = AccountManager.isAuthorized().not()

    val isLoggedIn: Boolean
        get() = AccountManager.isLoggedIn()
}
