/*
 * Declares the re-login view and presenter pair. The fragment implements View and ReLoginPresenter
 * implements Presenter.
 */
package jp.tallevel.app.account.relogin

import jp.tallevel.api.kotlin.ApiSingleReceiver
import jp.tallevel.core.presentation.kotlin.PresenterInterface
import jp.tallevel.core.presentation.kotlin.ViewInterface
import jp.tallevel.core.ui.ApiErrorReceiver

object ReLoginContract {
    /**
     * Because View is also an ApiErrorReceiver, the presenter can pass the view itself on as its
     * API error handler.
     */
    interface View : ViewInterface<View, Presenter>, ApiErrorReceiver {
        fun setupViews()
        fun accountConnectionSuccess()
        fun closeReLoginView()
        fun moveToAccountConnectionPasswordRemainder()
        fun showProgress(loading: Boolean)
        fun sendLoginButtonTapEvent()
        fun sendLoginSucceededEvent(isNewUser: Boolean)
        fun sendLoginFailedEvent()
    }
    
    /**
     * The presenter is also an ApiSingleReceiver, so API observers can report back to it.
     */
    interface Presenter : PresenterInterface<View, Presenter>, ApiSingleReceiver {
        fun onViewCreated()
        fun register(id: String, password: String)
        fun passwordRemainder()
    }
}
