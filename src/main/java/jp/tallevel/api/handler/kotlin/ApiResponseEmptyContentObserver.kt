/*
 * Handles responses with Empty content: once checkResponseResult accepts the result, onComplete
 * runs and then onRequestSuccess. The content itself is never inspected.
 */
package jp.tallevel.api.handler.kotlin

import jp.tallevel.api.kotlin.ApiSingleReceiver
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.datamodel.Empty

abstract class ApiResponseEmptyContentObserver(
        apiReceiver: ApiSingleReceiver
): ApiResponseErrorReceivableObserver<Empty, ApiResponse<Empty>>(apiReceiver) {

    override fun onSuccess(response: ApiResponse<Empty>) {
        // Result Status成功チェック
        if (!this.checkResponseResult(response.result)) {
            // On a rejected result, neither callback below runs from here.
            return
        }

        this.onComplete()
        this.onRequestSuccess()
    }

    /**
     * 成功
     */
    abstract fun onRequestSuccess()
}
