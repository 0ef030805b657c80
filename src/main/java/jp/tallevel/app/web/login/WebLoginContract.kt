/*
 * Pairs the login view with its presenter: the view creates the presenter, shows loading and hears
 * of success, and the presenter sends attach requests.
 */
package jp.tallevel.app.web.login

import jp.tallevel.api.kotlin.ApiSingleReceiver
import jp.tallevel.app.api.repository.AttachApi
import jp.tallevel.core.ui.ApiErrorReceiver

object WebLoginContract {
    interface View : ApiErrorReceiver {
        fun createPresenter(): WebLoginContract.Presenter
        fun showLoading(loading: Boolean)
        fun onLoginSuccess()
    }

    interface Presenter : ApiSingleReceiver {
        fun getView(): WebLoginContract.View
        fun attach(parameters: AttachApi.AttachParameters)
    }

}
