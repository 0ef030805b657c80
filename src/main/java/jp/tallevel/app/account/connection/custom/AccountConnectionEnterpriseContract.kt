/*
 * Declares the view/presenter pair for the enterprise account-connection screen. The presenter
 * receives the user's actions (screen shown, register, new account, password reminder, guest
 * start, help). It answers by calling the view for navigation, field presets, the progress overlay
 * and analytics events. The view is also an ApiErrorReceiver and the presenter an
 * ApiSingleReceiver, so API results and errors pass through the same pair.
 */
package jp.tallevel.app.account.connection.custom

import jp.tallevel.api.kotlin.ApiSingleReceiver
import jp.tallevel.core.presentation.kotlin.PresenterInterface
import jp.tallevel.core.presentation.kotlin.ViewInterface
import jp.tallevel.core.ui.ApiErrorReceiver

/**
 * An object used only as a namespace that groups the two interfaces.
 */
object AccountConnectionEnterpriseContract {

    /**
     * Because the view is an ApiErrorReceiver, a presenter can pass the view itself as its error
     * receiver.
     */
    interface View : ViewInterface<View, Presenter>, ApiErrorReceiver {

        /**
         *  初期設定
         */
        fun setupViews()

        /**
         * 画面フェード状態変更
         */
        fun showProgress(loading: Boolean)

        /**
         * アカウント連携成功
         */
        fun accountConnectionSuccess()

        /**
         * 新規アカウント作成画面へ
         */
        fun moveToNewAccountConnection()

        /**
         * パスワードリマインダーへ
         */
        fun moveToAccountConnectionPasswordRemainder()

        /**
         * ヘルプページへ
         */
        fun moveToHelpPage()

        /**
         * メインへ
         */
        fun moveToMain()

        /**
         *  ログイン form の初期値のセット
         */
        fun presetMailAddressField(savedMailAddress: String)
        /**
         * Works with `presetMailAddressField` to refill the form from saved credentials. It takes
         * a non-null string, so the caller must check for null before calling it.
         */
        fun presetPasswordField(savedPassword: String)

        /**
         * ログイン成功イベント
         */
        fun sendLoginSucceededEvent(isNewUser: Boolean)

        /**
         * ログイン失敗イベント
         */
        fun sendLoginFailedEvent()

        /**
         * ログインボタンタップイベント
         */
        fun sendLoginButtonTapEvent()
    }

    /**
     * `register` receives the raw id and password as typed. Checking for blank values is left to
     * the implementation.
     */
    interface Presenter :
        PresenterInterface<View, Presenter>,
        ApiSingleReceiver {

        /**
         * 画面表示
         */
        fun onViewCreated()

        /**
         * 新規アカウント作成
         */
        fun newAccount()

        /**
         * 登録
         */
        fun register(id: String, password: String)

        /**
         * パスワードリマインダー表示
         */
        fun passwordRemainder()

        /**
         * ゲストスタート
         */
        fun onClickGuestStart()

        /**
         * ヘルプページ
         */
        fun onClickHelp()
    }
}
