/*
 * Handles the response to the attach request that links a web login to the app account. The
 * loading view is hidden first. Only a successful save then refreshes the device token and calls
 * onLoginSuccess, which closes the login screen.
 */
package jp.tallevel.app.web.login

import jp.tallevel.api.handler.kotlin.ApiResponseSingleContentObserver
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.app.R
import jp.tallevel.app.account.saveAccount
import jp.tallevel.app.api.repository.AttachApi
import jp.tallevel.app.datamodel.Attach
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.RetryAction
import jp.tallevel.core.error.MGReError
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.core.toolkit.str.ResourceUtils

/**
 * Saves the attached account, refreshes the device registration and reports the login.
 */
class AttachObserver(
    private val presenter: WebLoginContract.Presenter,
    private val parameters: AttachApi.AttachParameters
) : ApiResponseSingleContentObserver<Attach, ApiResponse<Attach>>(presenter) {

    /**
     * The parameters are kept so that a retry sends the same unique_id and code.
     */
    override fun onRetryAction(): RetryAction = RetryAction { presenter.attach(parameters) }

    override fun onRequestSuccess(content: Attach) {
        val view = presenter.getView()
        // Loading is hidden before the save, so a failed save still leaves the page usable behind
        // the alert.
        view.showLoading(false)
        if (!AccountManager.getInstance().saveAccount(content)) {
            view.showAlert(ResourceUtils.getString(R.string.error_general))
            return
        }
        // This runs only after saveAccount has returned true.
        MGReBaseApplication.instance.updateDeviceToken()
        view.onLoginSuccess()
    }

    override fun onRequestError(error: MGReError) {
        super.onRequestError(error)
        presenter.getView().showLoading(false)
    }
}
