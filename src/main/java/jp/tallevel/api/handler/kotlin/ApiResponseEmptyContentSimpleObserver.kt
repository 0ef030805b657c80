/*
 * Like ApiResponseEmptyContentObserver, but built directly on ApiResponseObserver with an
 * ApiReceiver, without the retry-action error path, and it also requires non-null content.
 */
package jp.tallevel.api.handler.kotlin

import jp.tallevel.api.kotlin.ApiReceiver
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.core.error.api.MGReAPIError
import jp.tallevel.core.error.api.MGReAPIErrorCase
import jp.tallevel.core.error.api.UNKNOWN
import jp.tallevel.datamodel.Empty

abstract class ApiResponseEmptyContentSimpleObserver(
    apiReceiver: ApiReceiver
): ApiResponseObserver<Empty, ApiResponse<Empty>>(apiReceiver) {

    override fun onSuccess(response: ApiResponse<Empty>) {
        // Result Status成功チェック
        if (!this.checkResponseResult(response.result)) {
            return
        }

        // An accepted result with null content still counts as failure: onError gets an UNKNOWN
        // MGReAPIError and onRequestSuccess is skipped.
        if (response.content != null) {
            this.onComplete()
            this.onRequestSuccess()
        } else {
            this.onError(MGReAPIError(MGReAPIErrorCase.UNKNOWN, "content is null"))
        }
    }

    /**
     * 成功
     */
    abstract fun onRequestSuccess()
}
