/*
 * Handles the responses to the start page's four account requests. Each observer saves the
 * returned model through AccountManager.saveAccount and passes the Boolean result to
 * onAccountSaved. That function either ends the flow with an error or goes on to register the
 * device token. On failure, the base observer's error handling runs first and then the progress is
 * hidden. Each retry action repeats the presenter call that produced the response.
 */
package jp.tallevel.app.walkthrough.ui.startupselect

import jp.tallevel.api.handler.kotlin.ApiResponseSingleContentObserver
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.app.R
import jp.tallevel.app.account.saveAccount
import jp.tallevel.app.datamodel.Authenticate
import jp.tallevel.app.datamodel.Join
import jp.tallevel.app.datamodel.Provision
import jp.tallevel.core.RetryAction
import jp.tallevel.core.error.MGReError
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.core.toolkit.str.ResourceUtils

/**
 * Saves the account the start request returned, then registers the device token; a failed save
 * or request hides the progress and leaves the user on the start page.
 */
private fun StartupStandardPresenter.onAccountSaved(saved: Boolean) {
    // When saveAccount returns false, the flow stops here and the device token is never
    // registered.
    if (!saved) {
        view.showProgress(false)
        view.showAlert(ResourceUtils.getString(R.string.error_general))
        return
    }
    // This is reached only after a successful save, so the token registration follows the stored
    // account.
    registerDeviceToken()
}

/**
 * Observer for the authenticate request.
 */
class AuthenticateObserver(private val presenter: StartupStandardPresenter) :
    ApiResponseSingleContentObserver<Authenticate, ApiResponse<Authenticate>>(presenter) {

    /**
     * The RetryAction given to the base error handling calls authenticate again.
     */
    override fun onRetryAction(): RetryAction = RetryAction { presenter.authenticate() }

    override fun onRequestSuccess(content: Authenticate) {
        presenter.onAccountSaved(AccountManager.getInstance().saveAccount(content))
    }

    override fun onRequestError(error: MGReError) {
        // The base error handling runs first, and then the progress shown for this request is
        // hidden.
        super.onRequestError(error)
        presenter.view.showProgress(false)
    }
}

/**
 * Observer for the provision request. It saves the Provision model in the same way as the other
 * observers.
 */
class ProvisionObserver(private val presenter: StartupStandardPresenter) :
    ApiResponseSingleContentObserver<Provision, ApiResponse<Provision>>(presenter) {

    override fun onRetryAction(): RetryAction = RetryAction { presenter.provision() }

    override fun onRequestSuccess(content: Provision) {
        presenter.onAccountSaved(AccountManager.getInstance().saveAccount(content))
    }

    override fun onRequestError(error: MGReError) {
        super.onRequestError(error)
        presenter.view.showProgress(false)
    }
}

/**
 * Observer for the join request.
 */
class JoinObserver(private val presenter: StartupStandardPresenter) :
    ApiResponseSingleContentObserver<Join, ApiResponse<Join>>(presenter) {

    override fun onRetryAction(): RetryAction = RetryAction { presenter.join() }

    override fun onRequestSuccess(content: Join) {
        presenter.onAccountSaved(AccountManager.getInstance().saveAccount(content))
    }

    override fun onRequestError(error: MGReError) {
        super.onRequestError(error)
        presenter.view.showProgress(false)
    }
}

/**
 * Migration answers with the same Provision model as provision and is saved the same way.
 */
class MigrateObserver(private val presenter: StartupStandardPresenter) :
    ApiResponseSingleContentObserver<Provision, ApiResponse<Provision>>(presenter) {

    /**
     * The retry calls migrate, not provision, even though the response model is shared with
     * provision.
     */
    override fun onRetryAction(): RetryAction = RetryAction { presenter.migrate() }

    override fun onRequestSuccess(content: Provision) {
        presenter.onAccountSaved(AccountManager.getInstance().saveAccount(content))
    }

    override fun onRequestError(error: MGReError) {
        super.onRequestError(error)
        presenter.view.showProgress(false)
    }
}
