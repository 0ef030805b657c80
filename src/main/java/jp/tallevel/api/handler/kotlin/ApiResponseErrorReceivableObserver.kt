/*
 * Routes request errors to the ApiSingleReceiver together with an optional retry action, narrowing
 * apiReceiver to that type for subclasses.
 */
package jp.tallevel.api.handler.kotlin

import jp.tallevel.api.kotlin.ApiSingleReceiver
import jp.tallevel.api.response.kotlin.ApiBaseResponse
import jp.tallevel.core.RetryAction
import jp.tallevel.core.data.DataModel
import jp.tallevel.core.error.MGReError

abstract class ApiResponseErrorReceivableObserver<D: DataModel, R: ApiBaseResponse<D>>(
        override val apiReceiver: ApiSingleReceiver
): ApiResponseObserver<D, R>(apiReceiver) {

    override fun onRequestError(error: MGReError) {
        apiReceiver.handleError(error, this.onRetryAction())
    }

    /**
     * リトライ実行後アクション
     * リトライ後の成功時に実行される
     *
     * @return リトライ後アクション
     */
    open fun onRetryAction(): RetryAction? {
        // Null by default, so handleError receives no post-retry action unless a subclass
        // overrides this.
        return null
    }
}
