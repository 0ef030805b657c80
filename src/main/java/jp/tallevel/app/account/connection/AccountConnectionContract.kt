/*
 * Declares the view and presenter contract for the classic account-connection screen. The view
 * receives analytics events, navigation, progress display and form prefills from the presenter.
 * The presenter takes user actions and, through ApiSingleReceiver, API responses.
 */
package jp.tallevel.app.account.connection

import jp.tallevel.api.kotlin.ApiSingleReceiver
import jp.tallevel.core.presentation.kotlin.PresenterInterface
import jp.tallevel.core.presentation.kotlin.ViewInterface
import jp.tallevel.core.ui.ApiErrorReceiver

@Deprecated(message = "Use AccountConnectionStandardContract or AccountConnectionEnterpriseContract")
object AccountConnectionContract {

    /**
     * Also extends ApiErrorReceiver, so API failures can be passed to the view.
     */
    interface View : ViewInterface<View, Presenter>, ApiErrorReceiver {

        fun sendLoginButtonTapEvent()
        fun sendLoginSucceededEvent(isNewUser: Boolean)
        fun sendLoginFailedEvent()

        fun showProgress(loading: Boolean)
        fun moveToMain()
        fun accountConnectionSuccess()
        fun moveToAccountConnectionPasswordRemainder()
        fun moveToNewAccountConnection()
        fun moveToHelpPage()
        fun setupViews()
        fun presetMailAddressField(savedMailAddress: String)
        fun presetPasswordField(savedPassword: String)
    }

    interface Presenter : PresenterInterface<View, Presenter>, ApiSingleReceiver {
        fun onClickGuestStart()
        fun register(id: String, password: String)
        fun passwordRemainder()
        fun newAccount()
        fun onClickHelp()
        fun onViewCreated()
    }
}
