/*
 * Observes the point merge request. The base observer passes the Authenticate content to
 * onRequestSuccess, calls onRequestError after its own handling, and asks onRetryAction what a
 * retry should do.
 */
package jp.tallevel.app.account.pointmerge

import jp.tallevel.api.handler.kotlin.ApiResponseSingleContentObserver
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.app.R
import jp.tallevel.app.account.saveAccount
import jp.tallevel.app.datamodel.Authenticate
import jp.tallevel.app.event.PointMergeEvent
import jp.tallevel.core.RetryAction
import jp.tallevel.core.error.MGReError
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.core.toolkit.rx.RxEventBus
import jp.tallevel.core.toolkit.str.ResourceUtils

/**
 * Saves the account the merge returned and tells the membership screen (PointMergeEvent), then
 * registers the device token.
 */
class MergeObserver(
    private val presenter: PointMergePresenter,
    private val cardNo: String,
    private val pin: String
) : ApiResponseSingleContentObserver<Authenticate, ApiResponse<Authenticate>>(presenter) {

    /**
     * A retry repeats the merge with the card number and PIN captured at construction.
     */
    override fun onRetryAction(): RetryAction = RetryAction { presenter.merge(cardNo, pin) }

    override fun onRequestSuccess(content: Authenticate) {
        if (!AccountManager.getInstance().saveAccount(content)) {
            presenter.view.showProgress(false)
            presenter.view.showAlert(ResourceUtils.getString(R.string.error_general))
            return
        }
        // Reached only after saveAccount returned true; a failed save posts no event and registers
        // no token.
        RxEventBus.post(PointMergeEvent())
        // Unlike the login observers, this presenter's registerDeviceToken takes no flag.
        presenter.registerDeviceToken()
    }

    override fun onRequestError(error: MGReError) {
        super.onRequestError(error)
        presenter.view.showProgress(false)
    }
}
