/*
 * Declares the membership screen's view and presenter. The view also receives API errors and
 * exposes its card items. The presenter takes lifecycle and refresh calls from the fragment and
 * exposes receivers for membership and account API responses.
 */
package jp.tallevel.membership.ui.kotlin

import jp.tallevel.api.kotlin.ApiSingleReceiver
import jp.tallevel.core.presentation.kotlin.PresenterInterface
import jp.tallevel.core.presentation.kotlin.ViewInterface
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.membership.ui.kotlin.customviews.MembershipViewInterface

object MembershipContract {
    interface View : ApiErrorReceiver, ViewInterface<View, Presenter> {
        fun setupViews()

        fun clearAll()

        fun toggleScreenBrightness()

        fun resetScreenBrightness()

        fun showDedicateBarcode()

        fun hideRefreshing()

        fun showLoginAlert(message: String)

        fun showLogin()

        /**
         * The card items this view built, in container order.
         */
        val contentList: List<MembershipViewInterface.ItemListener>
    }

    interface Presenter : PresenterInterface<View, Presenter> {
        fun onViewCreated()

        fun onRefresh()

        fun onClickCard()

        fun onStart()

        fun onStop()

        val membershipApiReceiver: ApiSingleReceiver

        val accountApiReceiver: ApiSingleReceiver
    }
}
