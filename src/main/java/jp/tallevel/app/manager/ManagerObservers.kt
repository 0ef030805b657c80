/*
 * Holds the API observers the manager objects use; each turns one API result into calls on a
 * receiver or callback. Calls with an empty body (synchronize, notification log, logout) pass
 * through checkResponseResult before onComplete and the listener. Calls with a single content hand
 * the parsed content straight on. Errors go to the listener (as a display message where the
 * listener takes a string), or are only logged.
 */
package jp.tallevel.app.manager

import jp.tallevel.api.handler.kotlin.ApiResponseObserver
import jp.tallevel.api.handler.kotlin.ApiResponseSingleContentSimpleObserver
import jp.tallevel.api.kotlin.ApiReceiver
import jp.tallevel.api.repository.core.InformationApi
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.app.datamodel.Login
import jp.tallevel.core.error.MGReError
import jp.tallevel.core.error.MGReErrorUtil
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.datamodel.Empty
import jp.tallevel.datamodel.Information
import jp.tallevel.datamodel.News
import jp.tallevel.datamodel.Popup

/**
 * Told by PopupManager.fetchPopup; onPopup returns false when the popup could not be shown now, so
 * PopupManager keeps it for the next fetch.
 */
interface PopupReceiver {
    fun onPopup(news: News): Boolean
    fun onPopup(information: Information): Boolean
    fun onPopupNone()
}

/**
 * Told by InformationManager.getUnreadCount.
 */
interface InformationUnreadCountReceiver {
    fun onUnreadCount(count: Int)
}

/**
 * Records the result in SynchronizeHelper and tells the listener.
 */
class SynchronizeObserver(
    private val listener: SynchronizeApiManager.Callback?,
    apiReceiver: ApiReceiver,
) : ApiResponseObserver<Empty, ApiResponse<Empty>>(apiReceiver) {

    override fun onSuccess(response: ApiResponse<Empty>) {
        if (!checkResponseResult(response.result)) return
        onComplete()
        // The helper is marked completed before the listener runs, so a listener that reads the
        // helper already sees this sync finished.
        SynchronizeApiManager.helper.completed()
        listener?.onSuccess()
    }

    override fun onRequestError(error: MGReError) {
        // A failure also completes the helper, passing along the error, so a failed sync still
        // ends.
        SynchronizeApiManager.helper.completed(error)
        listener?.onFail(error)
    }
}

/**
 * The log is fire-and-forget: failures are only logged.
 */
class NotificationLogObserver(apiReceiver: ApiReceiver) : ApiResponseObserver<Empty, ApiResponse<Empty>>(apiReceiver) {

    override fun onSuccess(response: ApiResponse<Empty>) {
        if (!checkResponseResult(response.result)) return
        onComplete()
    }

    override fun onRequestError(error: MGReError) {
        MGReLogger.w(error)
    }
}

/**
 * Reports a logout to the LogoutApiManager callback; a failure reaches it as a message built by
 * MGReErrorUtil.
 */
class LogoutObserver(
    private val listener: LogoutApiManager.Callback?,
    apiReceiver: ApiReceiver,
) : ApiResponseObserver<Empty, ApiResponse<Empty>>(apiReceiver) {

    override fun onSuccess(response: ApiResponse<Empty>) {
        if (!checkResponseResult(response.result)) return
        onComplete()
        listener?.onSuccess()
    }

    override fun onRequestError(error: MGReError) {
        listener?.onFail(MGReErrorUtil.getErrorMessage(error))
    }
}

/**
 * Hands the server's unread count to the receiver; on failure the receiver is not called and the
 * error is only logged.
 */
class UnreadCountObserver(
    private val receiver: InformationUnreadCountReceiver,
    apiReceiver: ApiReceiver,
) : ApiResponseSingleContentSimpleObserver<InformationApi.UnreadCount, ApiResponse<InformationApi.UnreadCount>>(apiReceiver) {

    override fun onRequestSuccess(content: InformationApi.UnreadCount) {
        receiver.onUnreadCount(content.count)
    }

    override fun onRequestError(error: MGReError) {
        MGReLogger.w(error)
    }
}

class FetchPopupObserver(
    private val receiver: PopupReceiver,
    apiReceiver: ApiReceiver,
) : ApiResponseSingleContentSimpleObserver<Popup, ApiResponse<Popup>>(apiReceiver) {

    override fun onRequestSuccess(content: Popup) {
        // The popup goes to PopupManager together with the receiver, not to the receiver directly.
        PopupManager.onPopup(receiver, content)
    }

    override fun onRequestError(error: MGReError) {
        MGReLogger.w(error)
        // A failed fetch still ends in onPopupNone, so the receiver hears back on failure too.
        receiver.onPopupNone()
    }
}

/**
 * Passes the Login returned for an attached token to the FaceAccountManager callback. onComplete
 * is forwarded separately from success and failure.
 */
class AttachTokenObserver(
    private val listener: FaceAccountManager.AttachTokenCallback?,
    apiReceiver: ApiReceiver,
) : ApiResponseSingleContentSimpleObserver<Login, ApiResponse<Login>>(apiReceiver) {

    override fun onRequestSuccess(content: Login) {
        listener?.onSuccess(content)
    }

    override fun onRequestError(error: MGReError) {
        listener?.onFail(MGReErrorUtil.getErrorMessage(error))
    }

    override fun onRequestComplete() {
        listener?.onComplete()
    }
}
