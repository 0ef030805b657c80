/*
 * Turns the result of the force-update check into a callback. A success only completes the
 * observer. The FORCE_UPDATE API error becomes a ForceUpdate aimed at this app's store page and
 * goes to the ForceUpdateReceiver.
 */
package jp.tallevel.app.manager

import android.net.Uri
import jp.tallevel.api.handler.kotlin.ApiResponseObserver
import jp.tallevel.api.kotlin.ApiReceiver
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.error.MGReError
import jp.tallevel.core.error.api.FORCE_UPDATE
import jp.tallevel.core.error.api.MGReAPIError
import jp.tallevel.core.error.api.MGReAPIErrorCase
import jp.tallevel.datamodel.Empty
import jp.tallevel.datamodel.ForceUpdate

/**
 * Told by ForceUpdateManager.check when the server demands an update.
 */
interface ForceUpdateReceiver {
    fun onForceUpdateRequired(forceUpdate: ForceUpdate)
}

/**
 * v1/force_update answers with the FORCE_UPDATE error when this app version must be updated; any
 * other result (success or another error) means no update is required.
 */
class ForceUpdateCheckObserver(
    private val receiver: ForceUpdateReceiver,
    apiReceiver: ApiReceiver,
) : ApiResponseObserver<Empty, ApiResponse<Empty>>(apiReceiver) {

    override fun onSuccess(response: ApiResponse<Empty>) {
        // Returns early when checkResponseResult rejects the result, so onComplete is reached only
        // for an accepted result.
        if (!checkResponseResult(response.result)) return
        onComplete()
    }

    override fun onRequestError(error: MGReError) {
        // Only the FORCE_UPDATE case reaches the receiver; every other error ends here without a
        // callback.
        if (error is MGReAPIError && error.id == MGReAPIErrorCase.FORCE_UPDATE) {
            // The link is built from the running app's package name. For example, package
            // com.example.app gives details?id=com.example.app.
            val storeUri = Uri.parse("https://play.google.com/store/apps/details?id=" + MGReBaseApplication.getAppContext().packageName)
            // The server's error message becomes the ForceUpdate message; the third argument is
            // left null.
            receiver.onForceUpdateRequired(
                ForceUpdate(ForceUpdate.ActionType.FORCE_UPDATE, error.message, null, storeUri)
            )
        }
    }
}
