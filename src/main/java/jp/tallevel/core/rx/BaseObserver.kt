/*
 * Adapts a SingleObserver of ApiResponse to three hooks, so subclasses see start, end and data
 * without handling errors themselves. A throwable that is not already an MGReError is wrapped as
 * an unspecified application error that keeps its message, then passed to handleError.
 */
package jp.tallevel.core.rx

import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.core.ApiErrorHandler
import jp.tallevel.core.data.DataModel
import jp.tallevel.core.error.MGReError
import jp.tallevel.core.error.application.MGReApplicationError
import jp.tallevel.core.error.application.MGReApplicationErrorCase
import jp.tallevel.core.error.application.UNSPECIFIED
import jp.tallevel.core.ui.ApiErrorReceiver

/**
 * Brackets a request with onSubscribeInternal / onTerminateInternal and hands a successful
 * response to onNextInternal; an error result or a failure goes to the ApiErrorReceiver.
 */
abstract class BaseObserver<T : DataModel>(
    override val apiErrorReceiver: ApiErrorReceiver
) : SingleObserver<ApiResponse<T>>, ApiErrorHandler {

    open fun onSubscribeInternal() {}

    open fun onTerminateInternal() {}

    abstract fun onNextInternal(t: ApiResponse<T>)

    override fun onSubscribe(d: Disposable) {
        onSubscribeInternal()
    }

    /**
     * onTerminateInternal runs before either branch, so the end hook fires even when the response
     * carries an error result.
     */
    override fun onSuccess(t: ApiResponse<T>) {
        onTerminateInternal()
        // A non-null result.error goes to handleError, and onNextInternal is skipped for that
        // response.
        t.result.error?.let { handleError(it) } ?: onNextInternal(t)
    }

    override fun onError(e: Throwable) {
        onTerminateInternal()
        handleError(e as? MGReError ?: MGReApplicationError(MGReApplicationErrorCase.UNSPECIFIED, e.message))
    }
}
