/*
 * Declares the contract between the account connection screen and its presenter. The presenter
 * receives user actions and API results. It drives the view through navigation, field presets,
 * progress display and analytics calls.
 */
package jp.tallevel.login

import jp.tallevel.api.kotlin.ApiSingleReceiver
import jp.tallevel.core.presentation.kotlin.PresenterInterface
import jp.tallevel.core.presentation.kotlin.ViewInterface
import jp.tallevel.core.ui.ApiErrorReceiver

/**
 * 連携の画面の抽象設計。
 *
 */
object AccountConnectionStandardContract {
    /**
     * 連携処理の画面の抽象設計。
     *
     */
    interface View : ViewInterface<View, Presenter>, ApiErrorReceiver {
        fun showProgress(loading: Boolean)
        fun setupViews()
        fun presetMailAddressField(savedMailAddress: String)
        fun presetPasswordField(savedPassword: String)
        fun moveToAccountConnectionPasswordRemainder()
        fun moveToNewAccountConnection()
        fun moveToMain()
        fun moveToHelpPage()
        fun accountConnectionSuccess()
        fun sendLoginButtonTapEvent()
        fun sendLoginSucceededEvent(isNewUser : Boolean)
        fun sendLoginFailedEvent()
    }

    /**
     * 連携の画面でのユーザ操作を通知する故策の設計。
     *
     */
    interface Presenter : PresenterInterface<View, Presenter>, ApiSingleReceiver {
        fun onViewCreated()
        /**
         * Takes the raw text of the ID and password fields as typed. The fragment passes them
         * without trimming or checking, so empty strings can arrive here.
         */
        fun register(id: String, password: String)
        fun onClickHelp()
        fun passwordRemainder()
        fun newAccount()
        fun onClickGuestStart()
    }
}
