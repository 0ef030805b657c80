/*
 * Observers for the account connection requests. LoginObserver and AuthenticateObserver each store
 * the returned account in the AccountManager singleton, and only after that ask the presenter to
 * register the device token, passing true after a login and false after an authentication. A
 * failed save stops there and shows a general error alert. RegisterObserver handles the
 * registration request and reports back through the token manager's listener.
 */
package jp.tallevel.login

import jp.tallevel.api.handler.kotlin.ApiResponseEmptyContentSimpleObserver
import jp.tallevel.api.handler.kotlin.ApiResponseSingleContentObserver
import jp.tallevel.api.repository.core.DeviceApi
import jp.tallevel.app.manager.DeviceRegisterManager
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.api.repository.tenant.LoginBaseApi
import jp.tallevel.datamodel.shared.AuthenticateBase
import jp.tallevel.datamodel.shared.LoginBase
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
    private val presenter: AccountConnectionStandardPresenter,
    private val parameters: LoginBaseApi.LoginParameters
) : ApiResponseSingleContentObserver<LoginBase, ApiResponse<LoginBase>>(presenter) {

    override fun onRequestSuccess(content: LoginBase) {
        // saveAccount also receives the login parameters. A false result is handled like a failed
        // login, so the failure event is sent even though the request itself succeeded.
        if (!AccountManager.getInstance().saveAccount(content, parameters)) {
            presenter.view.showProgress(false)
            presenter.view.sendLoginFailedEvent()
            presenter.view.showAlert(ResourceUtils.getString(R.string.error_general))
            return
        }
        presenter.view.sendLoginSucceededEvent(content.newUser)
        // Registration starts only once the account is saved; this path does not hide the
        // progress.
        presenter.registerDeviceToken(true)
    }

    override fun onRequestError(error: MGReError) {
        // The base error handling runs first; after it, the progress is hidden and the failure
        // event is sent.
        super.onRequestError(error)
        presenter.view.showProgress(false)
        presenter.view.sendLoginFailedEvent()
    }
}

/**
 * Saves the authenticated (guest) account and, when given, the shop credentials, then registers
 * the device token.
 */
class AuthenticateObserver(
    private val presenter: AccountConnectionStandardPresenter,
    private val futureShopSecret: FutureShopSecret? = null
) : ApiResponseSingleContentObserver<AuthenticateBase, ApiResponse<AuthenticateBase>>(presenter) {

    override fun onRequestSuccess(content: AuthenticateBase) {
        val accountManager = AccountManager.getInstance()
        // The short-circuit saves the shop secret only when one was given and only after the
        // account was saved; either failure aborts before registration.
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

/**
 * Remembers the registered parameters; the listener completes whether registration succeeded or
 * not.
 */
class RegisterObserver(
    private val manager: AccountConnectionStandardPresenter.RegistrationDeviceTokenManager,
    private val parameters: DeviceApi.RegisterParameters
) : ApiResponseEmptyContentSimpleObserver(manager) {

    override fun onRequestSuccess() {
        // Only a successful request updates the cache, so a failed registration leaves the cached
        // parameters unchanged.
        DeviceRegisterManager.modifyMemoryCache(parameters)
    }

    override fun onRequestComplete() {
        manager.listener.onComplete()
    }
}
