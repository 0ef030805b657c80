/*
 * Sends users to the coupon history screen from the side menu, from URL-scheme links and from
 * detail-intent lookups. Each of these is keyed on the host string app_host_coupon_history. The
 * URI entry points first compare that host with the incoming one and decline on a mismatch,
 * leaving the URI for other listeners. A regular-type guest who is not logged in gets a login
 * dialog instead of the screen. get() and getUrlScheme() share one lazily created instance.
 */
package jp.tallevel.coupon

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

import jp.tallevel.app.event.CouponHistoryListRefreshRequestEvent
import jp.tallevel.core.Auth
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.core.toolkit.UrlSchemeUtil
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.rx.RxEventBus
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.navigation.NavigationDeepLinkListener
import jp.tallevel.core.ui.util.UriModelListener
import jp.tallevel.core.ui.util.UriPageMoveListener
import jp.tallevel.coupon.kotlin.ui.history.CouponHistoryActivity
import jp.tallevel.sidemenu.domain.model.SideMenuAttribute
import jp.tallevel.sidemenu.ui.SideMenuMoveListenerInterface
import jp.tallevel.util.LoginAlertUtil

open class CouponHistoryModule(
    private val resourceUtils: ResourceUtils = ResourceUtils,
    private val auth: Auth = Auth.instance,
    private val accountManager: AccountManager = AccountManager.getInstance(),
    private val loginAlert: LoginAlertUtil = LoginAlertUtil,
    private val baseApplication: MGReBaseApplication = MGReBaseApplication.getInstance()
) : UriModelListener, SideMenuMoveListenerInterface {

    /**
     * True only for a regular-type guest who is not logged in. The method is open so a subclass
     * can change the rule.
     */
    open fun isProhibited(): Boolean {
        return auth.isGuestRegularType && !accountManager.isLoggedIn
    }

    /**
     * Rebuilt on every read as the scheme prefix followed by the host string. It reads the host
     * through the ResourceUtils object directly, not the constructor's resourceUtils.
     */
    val targetUrlScheme: String
        get() = UrlSchemeUtil.schemeWithSlashes + ResourceUtils.getString(targetUriId)

    override fun getTargetUriId(): Int = R.string.app_host_coupon_history

    override fun onClickToMove(context: Context, attribute: SideMenuAttribute) {
        // A context that handles deep links gets the scheme URL and navigates by itself. Any other
        // context starts the activity directly, passing the menu label.
        if (context is NavigationDeepLinkListener) {
            context.callDeepLink(Uri.parse(targetUrlScheme))
        } else {
            context.startActivity(
                CouponHistoryActivity.createIntent(attribute.label)
            )
        }
    }

    override fun onTargetUri(uriPageMoveListener: UriPageMoveListener, hostName: String, uri: Uri): Boolean {
        // Returning false means this module does not claim the URI.
        if (resourceUtils.getString(targetUriId) != hostName) return false
        if (isProhibited()) {
            // Returns true even though nothing opens, because showing the dialog counts as
            // handling the URI.
            loginAlert.showDialog(uriPageMoveListener.activity)
            return true
        }
        // The refresh request is posted before the activity check, so it goes out even when no
        // activity is available to open the screen.
        RxEventBus.post(CouponHistoryListRefreshRequestEvent())
        val activity = uriPageMoveListener.activity
        return if (activity != null) {
            activity.startActivity(
                CouponHistoryActivity.createIntent()
            )
            true
        } else {
            MGReLogger.w("activity is null")
            false
        }
    }

    override fun getTargetDetailIntent(activity: Activity, hostName: String, detailId: String): Intent? {
        // A matching host gives a history intent whatever the detailId is, and any other host
        // gives null.
        if (resourceUtils.getString(targetUriId) != hostName) return null
        return CouponHistoryActivity.createIntent()
    }

    companion object {
        private var instance: CouponHistoryModule? = null

        fun get(): CouponHistoryModule {
            return instance ?: synchronized(this) {
                if (instance == null) {
                    instance = CouponHistoryModule()
                }
                instance!!
            }
        }

        fun getUrlScheme(): String {
            return get().targetUrlScheme
        }
    }
}
