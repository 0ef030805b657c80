package jp.tallevel.membership.ui.kotlin.customviews

import android.content.Context
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import jp.tallevel.core.error.MGReError
import jp.tallevel.datamodel.Account
import jp.tallevel.datamodel.Membership
import jp.tallevel.membership.ui.kotlin.MembershipContract

object MembershipViewInterface {

    /**
     * Container side: it supplies the host fragment used for lifecycle checks and for starting
     * activities.
     */
    interface ContainerListener : MembershipContract.View {
        val fragment: Fragment?
        fun callOpenWebSite(uri: Uri)
        fun callOpenUrlScheme(uri: Uri)
    }

    /**
     * A single membership section. The host creates it through factory, then calls setupViews,
     * start and stop, and feeds it the load results.
     */
    interface ItemListener {
        val view: View
        fun setupViews()
        fun start()
        fun stop()
        fun refresh()
        fun clear()
        fun loadMembership(membership: Membership)
        fun loadMembershipError(error: MGReError)
        fun loadAccount(account: Account)
        fun loadAccountError(error: MGReError)

        /**
         * The two factory overloads delegate to each other. An implementation must override at
         * least one of them, or a call never ends.
         */
        @Deprecated("deprecated")
        fun factory(context: Context, containerListener: MembershipViewInterface.ContainerListener): MembershipViewInterface.ItemListener =
            factory(context, containerListener, null)

        fun factory(
            context: Context,
            containerListener: MembershipViewInterface.ContainerListener,
            viewGroup: ViewGroup?
        ): MembershipViewInterface.ItemListener =
            factory(context, containerListener)
    }
}
