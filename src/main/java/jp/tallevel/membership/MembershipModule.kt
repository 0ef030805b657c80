/*
 * Provides the membership card as a bottom-navigation tab and handles its deeplink host. One
 * instance is created lazily and shared through the companion's get(), and urlScheme joins the
 * scheme prefix with the membership host string. isNotMoveTab blocks the tab for guest-regular
 * users who are not logged in, and notMoveTabEvent then shows the login alert instead. onTargetUri
 * applies the same block, then either switches to the membership tab or opens MembershipActivity
 * when this class is not among the bottom modules.
 */
package jp.tallevel.membership

import android.app.Activity
import android.content.Intent
import android.net.Uri

import androidx.fragment.app.Fragment

import jp.tallevel.core.Auth
import jp.tallevel.core.R
import jp.tallevel.core.TabModule
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.core.manager.UriPageMoveManager
import jp.tallevel.core.toolkit.UrlSchemeUtil
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.util.UriModelListener
import jp.tallevel.core.ui.util.UriPageMoveListener
import jp.tallevel.membership.ui.MembershipActivity
import jp.tallevel.membership.ui.kotlin.MembershipFragment
import jp.tallevel.util.LoginAlertUtil

/**
 * メンバーズカードタブモジュール
 */
open class MembershipModule : TabModule, UriModelListener {

    companion object {

        private var instance: MembershipModule? = null

        /**
         * インスタンスを取得する
         *
         * @return MembershipModule
         */
        fun get() = instance ?: synchronized(this) {
            instance ?: MembershipModule().also { instance = it }
        }

        /**
         * メンバーズカードのDeeplinkを取得する
         *
         * @return メンバーズカード DeepLink
         */
        val urlScheme: String
            get() = get().targetUrlScheme
    }

    val targetUrlScheme: String
        get() {
            return UrlSchemeUtil.getSchemeWithSlashes() + ResourceUtils.getString(targetUriId)
        }

    // TabModule
    override fun getRootFragment(): Fragment {
        // Creates a new fragment on every call rather than reusing one.
        return MembershipFragment()
    }

    override fun getBottomNavigationMenuId(): Int {
        return R.menu.bottom_menu_membership
    }

    override fun isNotMoveTab(): Boolean {
        // A guest-regular user who logs in can open the tab, and users of other auth types are
        // never blocked.
        return Auth.isGuestRegularType() && !AccountManager.isLoggedIn()
    }

    override fun notMoveTabEvent(activity: Activity) {
        LoginAlertUtil.showDialog(activity)
    }

    override fun onAdvanceSelectTab(): Boolean {
        return true
    }

    override fun getTargetUriId(): Int {
        return R.string.app_host_membership
    }

    override fun onTargetUri(
        uriPageMoveListener: UriPageMoveListener,
        hostName: String,
        uri: Uri
    ): Boolean {
        // Only the membership host is handled. Once it matches, the method returns true even when
        // the tab is blocked and only the login alert appears.
        if (!(ResourceUtils.getString(targetUriId) == hostName)) return false
        MGReLogger.d("onTargetUri: ${this.javaClass.name}")
        if (isNotMoveTab()) {
            val activity = uriPageMoveListener.activity
            notMoveTabEvent(activity)
        } else {
            // The tab can be opened only when this module is one of the bottom tabs.
            if (UriPageMoveManager.containsBottomModules(this.javaClass)) {
                uriPageMoveListener.moveUriEvent(
                    null,
                    null,
                    R.id.menu_memberscard,
                    uri
                )
            } else {
                // Not a bottom tab: the membership screen opens as a modal instead.
                MGReLogger.w("membership tab is not contained the bottom tab")
                uriPageMoveListener.activity.startActivity(MembershipActivity.createIntent())
            }
        }
        return true
    }

    override fun getTargetDetailIntent(
        activity: Activity,
        hostName: String,
        detailId: String
    ): Intent? {
        // No detail screen is offered for any host, so this always returns null.
        return null
    }
}
