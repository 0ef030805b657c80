/*
 * Like the single-content observer, but it extends ApiResponseObserver directly with any
 * ApiReceiver and declares onRequestSuccess itself. A non-null content clears loading and is
 * delivered, and a null content becomes an UNKNOWN API error.
 */
package jp.tallevel.api.handler.kotlin

import jp.tallevel.api.kotlin.ApiReceiver
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.core.data.DataModel
import jp.tallevel.core.error.api.MGReAPIError
import jp.tallevel.core.error.api.MGReAPIErrorCase
import jp.tallevel.core.error.api.UNKNOWN

/** content が単数の ApiResponse を受け取り、content を onRequestSuccess に渡す ApiResponseObserver */
abstract class ApiResponseSingleContentSimpleObserver<D : DataModel, R : ApiResponse<D>>(apiReceiver: ApiReceiver) : ApiResponseObserver<D, R>(apiReceiver) {

    override fun onSuccess(response: R) {
        if (checkResponseResult(response.result)) {
            response.content?.let {
                onComplete()
                onRequestSuccess(it)
            } ?: run {
                onError(MGReAPIError(MGReAPIErrorCase.UNKNOWN, "content is null"))
            }
        }
    }

    /**
     * Called only after a passing result check with non-null content, and after loading is
     * cleared.
     */
    abstract fun onRequestSuccess(content: D)
}
