/*
 * Adds an abstract success callback taking content of type D; error handling and retry routing
 * come from ApiResponseErrorReceivableObserver.
 */
package jp.tallevel.api.handler.kotlin

import jp.tallevel.api.kotlin.ApiSingleReceiver
import jp.tallevel.api.response.kotlin.ApiBaseResponse
import jp.tallevel.core.data.DataModel

abstract class ApiResponseContentObserver<D: DataModel, R: ApiBaseResponse<D>>(
        apiReceiver: ApiSingleReceiver
): ApiResponseErrorReceivableObserver<D, R>(apiReceiver) {

    /**
     * 成功
     */
    abstract fun onRequestSuccess(content: D)
}
