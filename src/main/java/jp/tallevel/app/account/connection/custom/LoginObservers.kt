/*
 * Observes the enterprise account connection screen's login and guest authenticate requests.
 * Success stores the content through AccountManager and then asks the presenter to register the
 * device token; a failed save hides progress and shows the general error alert without
 * registering. onRequestError runs the base observer's handling first and then hides progress.
 * Only the login observer reports login success or failure to the view.
 */
package jp.tallevel.app.account.connection.custom

import jp.tallevel.api.handler.kotlin.ApiResponseSingleContentObserver
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.app.account.saveAccount
import jp.tallevel.app.api.repository.LoginApi
import jp.tallevel.app.datamodel.Authenticate
import jp.tallevel.app.datamodel.Login
import jp.tallevel.app.datamodel.util.LoginResultUtils
import jp.tallevel.core.R
import jp.tallevel.core.error.MGReError
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.webview.datamodel.ec.FutureShopSecret

/**
 * Saves the logged-in account, then registers the device token; the view reports success or
 * failure of the login.
 */
class LoginObserver(
    private val presenter: AccountConnectionEnterprisePresenter,
    private val parameters: LoginApi.LoginParameters
) : ApiResponseSingleContentObserver<Login, ApiResponse<Login>>(presenter) {

    override fun onRequestSuccess(content: Login) {
        // The login result saved with the account is built from the response and the parameters
        // the request was sent with; a false return stops the flow before any token registration.
        if (!AccountManager.getInstance().saveAccount(content, LoginResultUtils.toLoginResult(content, parameters))) {
            presenter.view.showProgress(false)
            presenter.view.sendLoginFailedEvent()
            presenter.view.showAlert(ResourceUtils.getString(R.string.error_general))
            return
        }
        presenter.view.sendLoginSucceededEvent(content.newUser)
        // Login registers with true, whereas AuthenticateObserver registers with false.
        presenter.registerDeviceToken(true)
    }

    override fun onRequestError(error: MGReError) {
        super.onRequestError(error)
        presenter.view.showProgress(false)
        // Sends the failure event after the base error handling and after progress is hidden.
        presenter.view.sendLoginFailedEvent()
    }
}

/**
 * Saves the authenticated (guest) account and, when given, the shop credentials, then registers
 * the device token.
 */
class AuthenticateObserver(
    private val presenter: AccountConnectionEnterprisePresenter,
    private val futureShopSecret: FutureShopSecret? = null
) : ApiResponseSingleContentObserver<Authenticate, ApiResponse<Authenticate>>(presenter) {

    override fun onRequestSuccess(content: Authenticate) {
        val accountManager = AccountManager.getInstance()
        // Because || short-circuits, saveFutureShopSecret runs only when a secret was given and
        // the account save succeeded; either save failing ends the flow here.
        if (!accountManager.saveAccount(content) ||
            (futureShopSecret != null && !accountManager.saveFutureShopSecret(futureShopSecret))
        ) {
            presenter.view.showProgress(false)
            presenter.view.showAlert(ResourceUtils.getString(R.string.error_general))
            return
        }
        presenter.registerDeviceToken(false)
    }

    override fun onRequestError(error: MGReError) {
        super.onRequestError(error)
        presenter.view.showProgress(false)
    }
}
