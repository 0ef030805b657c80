/*
 * Handles a response with a single content: once the result check passes, a non-null content
 * clears loading and is passed to onRequestSuccess, and a null content becomes an UNKNOWN API
 * error through onError.
 */
package jp.tallevel.api.handler.kotlin

import jp.tallevel.api.kotlin.ApiSingleReceiver
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.core.data.DataModel
import jp.tallevel.core.error.api.MGReAPIError
import jp.tallevel.core.error.api.MGReAPIErrorCase
import jp.tallevel.core.error.api.UNKNOWN

/** content が単数の ApiResponse を受け取ることの出来る ApiResponseObserver */
abstract class ApiResponseSingleContentObserver<D : DataModel, R : ApiResponse<D>>(apiReceiver: ApiSingleReceiver) : ApiResponseContentObserver<D, R>(apiReceiver) {

    override fun onSuccess(response: R) {
        if (checkResponseResult(response.result)) {
            response.content?.let {
                // onComplete runs before onRequestSuccess, so loading is already false inside the
                // success callback.
                onComplete()
                onRequestSuccess(it)
            } ?: run {
                onError(MGReAPIError(MGReAPIErrorCase.UNKNOWN, "content is null"))
            }
        }
    }
}
