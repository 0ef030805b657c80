/*
 * Everything an app plugs into the membership screen: its section classes, a tap listener, an
 * account API and hooks on the account request result. Only membershipLayouts and
 * membershipLoginClickListener have no defaults.
 */
package jp.tallevel.servicelocator

import jp.tallevel.api.repository.tenant.AccountApiInterface
import jp.tallevel.core.error.MGReError
import jp.tallevel.datamodel.Account
import jp.tallevel.membership.ui.kotlin.MembershipContract
import jp.tallevel.membership.ui.kotlin.customviews.MembershipLoginViewClickListener
import jp.tallevel.membership.ui.kotlin.customviews.MembershipViewInterface

/**
 * App hooks of the membership screen.
 */
interface MembershipServiceLocator {
    /**
     * Sections of the membership screen, in display order.
     */
    val membershipLayouts: List<Class<out MembershipViewInterface.ItemListener>>

    /**
     * The customize listener's default getter reads this property, so setting it also sets what
     * that getter returns.
     */
    var membershipLoginClickListener: MembershipLoginViewClickListener?

    /**
     * Listener that may take over taps on the membership views; a true result skips the default.
     */
    val membershipCustomizeListener: MembershipLoginViewClickListener?
        get() = membershipLoginClickListener

    /**
     * Null uses the default account API.
     */
    fun getAccountService(): AccountApiInterface? = null

    /**
     * Receives each successful account result together with the view; the default does nothing.
     */
    fun onRequestSuccess(account: Account, view: MembershipContract.View) {}

    /**
     * Returns true when the error was handled here, so the default error handling is skipped.
     */
    fun onRequestError(error: MGReError, view: MembershipContract.View): Boolean = false
}
