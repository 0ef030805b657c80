/*
 * Connects the coupon feature to bottom-navigation tabs, URI routing and the side menu, with one
 * shared instance served by get(). Side menu clicks, list URIs and detail intents check whether
 * the coupon tab is in the bottom navigation. If it is, they route through the tab; otherwise they
 * start a standalone CouponTopActivity. Incoming URIs pass the guest login gate, and then
 * coupon_id decides between the list and the detail.
 */
package jp.tallevel.coupon

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import jp.tallevel.app.event.CouponDeeplinkEvent
import jp.tallevel.app.event.CouponListRefreshRequestEvent
import jp.tallevel.core.Auth
import jp.tallevel.core.R
import jp.tallevel.core.TabModule
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.core.manager.UriPageMoveManager
import jp.tallevel.core.toolkit.UrlSchemeUtil
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.rx.RxEventBus
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.navigation.NavigationDeepLinkListener
import jp.tallevel.core.ui.util.UriModelListener
import jp.tallevel.core.ui.util.UriPageMoveListener
import jp.tallevel.coupon.kotlin.ui.CouponTopActivity
import jp.tallevel.coupon.kotlin.ui.container.CouponTabContainerFragment
import jp.tallevel.coupon.kotlin.ui.detail.CouponDetailActivity
import jp.tallevel.sidemenu.domain.model.SideMenuAttribute
import jp.tallevel.sidemenu.domain.util.SideMenuDataUtils
import jp.tallevel.sidemenu.ui.SideMenuMoveListenerInterface
import jp.tallevel.util.LoginAlertUtil

/**
 * クーポン機能をタブ・ディープリンク・サイドメニューから扱うためのモジュール.
 */
open class CouponModule : TabModule, UriModelListener, SideMenuMoveListenerInterface {

    override fun getRootFragment(): Fragment {
        return CouponTabContainerFragment.newInstance()
    }

    override fun getBottomNavigationMenuId(): Int {
        return R.menu.bottom_menu_coupon
    }

    // isGuestRegularType かつ未ログインの場合 -> true (タブへ遷移しない)
    // それ以外 -> false
    override fun isNotMoveTab(): Boolean {
        return Auth.isGuestRegularType() && !AccountManager.isLoggedIn()
    }

    override fun notMoveTabEvent(activity: Activity) {
        LoginAlertUtil.showDialog(activity)
    }

    override fun getTargetUriId(): Int {
        return R.string.app_host_coupon
    }

    /**
     * Recomputed on every read, and its host is the same string that onTargetUri matches against.
     */
    val targetUrlScheme: String
        get() = UrlSchemeUtil.getSchemeWithSlashes() + ResourceUtils.getString(getTargetUriId())

    override fun onClickToMove(context: Context, attribute: SideMenuAttribute) {
        // Without a coupon tab, the standalone activity opens titled with the menu label; with the
        // tab, a context that can take deep links routes through the coupon URI, and any other
        // context gets the standalone activity.
        if (!UriPageMoveManager.containsBottomModules(this::class.java)) {
            context.startActivity(CouponTopActivity.createIntent(attribute.label))
        } else if (context is NavigationDeepLinkListener) {
            context.callDeepLink(Uri.parse(targetUrlScheme))
        } else {
            context.startActivity(CouponTopActivity.createIntent(attribute.label))
        }
    }

    override fun onTargetUri(
        uriPageMoveListener: UriPageMoveListener, hostName: String, uri: Uri
    ): Boolean {
        // 指定のhostName以外のURLを指定した場合は、処理を行わないことを必ず返却する
        if (ResourceUtils.getString(getTargetUriId()) != hostName) {
            return false
        }
        // タブへ遷移できない場合はダイアログを表示して処理済みとする
        if (isNotMoveTab()) {
            notMoveTabEvent(uriPageMoveListener.activity)
            return true
        }

        // coupon-list更新
        RxEventBus.post(CouponListRefreshRequestEvent())

        // A missing or empty coupon_id means the list: ?coupon_id=42 opens the detail with id
        // "42", while ?coupon_id= opens the list.
        val id = uri.getQueryParameter(COUPON_ID_KEY)
        if (id.isNullOrEmpty()) {
            MGReLogger.d("### deeplink: coupon list")
            if (UriPageMoveManager.containsBottomModules(this::class.java)) {
                // Unlike the detail branch, host and id are passed as null.
                uriPageMoveListener.moveUriEvent(null, null, R.id.menu_coupon, uri)
                RxEventBus.post(CouponDeeplinkEvent())
            } else {
                // Without a coupon tab, the list opens as its own activity, titled with the side
                // menu's coupon header.
                uriPageMoveListener.activity.startActivity(CouponTopActivity.createIntent(SideMenuDataUtils.getCouponHeaderTitle()))
            }
        } else {
            MGReLogger.d("### deeplink: coupon detail: $id")
            // The id is passed unparsed; non-numeric ids are only rejected in
            // getTargetDetailIntent.
            uriPageMoveListener.moveUriEvent(hostName, id, R.id.menu_coupon, uri)
            RxEventBus.post(CouponDeeplinkEvent())
        }

        return true
    }

    override fun getTargetDetailIntent(
        activity: Activity, hostName: String, detailId: String
    ): Intent? {
        if (ResourceUtils.getString(getTargetUriId()) == hostName) {
            // A non-numeric id such as "abc" gives null, so a warning is logged and null is
            // returned.
            val couponId = detailId.toLongOrNull()
            if (couponId != null) {
                //ボトムナビにクーポンがない場合はクーポン一覧画面を起動する
                if (!UriPageMoveManager.containsBottomModules(this::class.java)) {
                    // The list screen starts first with its default title; a failure there is only
                    // logged, and the detail intent is still returned.
                    try {
                        activity.startActivity(CouponTopActivity.createIntent())
                    } catch (e: Throwable) {
                        MGReLogger.w(e)
                    }
                }
                return CouponDetailActivity.createIntent(couponId)
            } else {
                MGReLogger.w("the given couponId is not in Long format, %s", detailId)
            }
        }
        return null
    }

    override fun onAdvanceSelectTab(): Boolean {
        return true
    }

    companion object {
        private var instance: CouponModule? = null
        private const val COUPON_ID_KEY = "coupon_id"

        fun get(): CouponModule {
            // The unlocked read skips the lock once an instance exists; the second read inside
            // synchronized stops two threads from each creating one.
            return instance ?: synchronized(this) {
                instance ?: CouponModule().also {
                    instance = it
                }
            }
        }

        /**
         * Creates the shared instance on first use.
         */
        fun getUrlScheme() = get().targetUrlScheme
    }
}
