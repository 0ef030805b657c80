/*
 * Connects an RxJava Single of API responses to an ApiReceiver's loading flag and to callbacks
 * that subclasses can override. onSubscribe stores the upstream and sets loading to true, but
 * refuses to start if loading is already true. Subclasses' onSuccess implementations use
 * checkResponseResult and the protected onComplete and onError helpers. onError(Throwable) maps
 * transport failures to network, HTTP or application errors. Apart from the rejection in
 * onSubscribe, every failure goes through onError(MGReError), which clears loading and calls
 * onRequestComplete before onRequestError.
 */
package jp.tallevel.api.handler.kotlin

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException

import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import io.reactivex.internal.disposables.DisposableHelper
import io.reactivex.internal.util.EndConsumerHelper

import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.atomic.AtomicReference

import jp.tallevel.api.kotlin.ApiReceiver
import jp.tallevel.api.response.kotlin.ApiBaseResponse
import jp.tallevel.api.response.kotlin.ApiResponseResult
import jp.tallevel.api.response.kotlin.entity.ErrorResponse
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.data.DataModel
import jp.tallevel.core.error.MGReError
import jp.tallevel.core.error.application.MGReApplicationError
import jp.tallevel.core.error.application.MGReApplicationErrorCase
import jp.tallevel.core.error.application.INVALID_STATE
import jp.tallevel.core.error.application.IO_ERROR
import jp.tallevel.core.error.application.UNDECODABLE
import jp.tallevel.core.error.application.UNKNOWN
import jp.tallevel.core.error.application.UNSPECIFIED
import jp.tallevel.core.error.http.MGReHttpError
import jp.tallevel.core.error.http.MGReHttpErrorCase
import jp.tallevel.core.error.http.CLIENT_ERROR_4XX
import jp.tallevel.core.error.http.SERVER_ERROR_5XX
import jp.tallevel.core.error.network.MGReNetworkError
import jp.tallevel.core.error.network.MGReNetworkErrorCase
import jp.tallevel.core.error.network.DISCONNECTED
import jp.tallevel.core.error.network.UNREACHABLE
import jp.tallevel.datamodel.MoshiHolder

import retrofit2.HttpException

/** 受け取ったレスポンスに応じて apiReceiver のローディングを切り替えるObserver */
abstract class ApiResponseObserver<D : DataModel, R : ApiBaseResponse<out D>>(open val apiReceiver: ApiReceiver) : SingleObserver<R>, Disposable {

    /**
     * Holds the one upstream Disposable; DisposableHelper replaces it with DISPOSED on dispose,
     * which is what isDisposed compares against.
     */
    private val upstream = AtomicReference<Disposable>()

    override fun onSubscribe(disposable: Disposable) {

        // setOnce keeps only the first disposable; a later one is disposed and reported as a
        // protocol violation naming this class.
        EndConsumerHelper.setOnce(upstream, disposable, javaClass)

        // A receiver that is already loading has another request in flight, so this one is
        // cancelled at once instead of running alongside it.
        if (apiReceiver.loading) {
            disposable.dispose()
            // This reports through the callbacks without clearing loading, which the running
            // request still owns.
            onRequestComplete()
            onRequestError(MGReApplicationError(MGReApplicationErrorCase.INVALID_STATE, "loading must be false to request."))
        } else {
            // The flag stays true until onComplete resets it after success or a mapped error.
            apiReceiver.loading = true
        }
    }

    override fun isDisposed(): Boolean {
        return upstream.get() == DisposableHelper.DISPOSED
    }

    override fun dispose() {
        DisposableHelper.dispose(upstream)
    }

    protected fun onComplete() {
        // Loading is cleared before the callback so onRequestComplete sees a receiver that is
        // ready for another request.
        apiReceiver.loading = false
        onRequestComplete()
    }

    protected fun onError(error: MGReError) {
        // Clears loading and fires onRequestComplete first, so subclasses always get both
        // callbacks, in that order, for a failure.
        onComplete()
        onRequestError(error)
    }

    open fun onRequestComplete() {}

    open fun onRequestError(error: MGReError) {}

    /** @return true if result is not error */
    protected fun checkResponseResult(result: ApiResponseResult): Boolean {
        // A non-null result.error ends the request here; callers stop when this returns false, so
        // onComplete does not run twice.
        result.error?.let {
            onError(it)
            return false
        }
        return true
    }

    override fun onError(e: Throwable) {
        // Connection failures are split by online state: an UnknownHostException while isOnline()
        // is true becomes UNREACHABLE, and while offline it becomes DISCONNECTED.
        val error = if (e is ConnectException || e is UnknownHostException || e is SocketTimeoutException) {    // typical connection error
            if (MGReBaseApplication.instance.isOnline()) {
                MGReNetworkError(MGReNetworkErrorCase.UNREACHABLE, e.message)
            } else {
                MGReNetworkError(MGReNetworkErrorCase.DISCONNECTED, e.message)
            }
        } else if (e is HttpException) {         // HTTP http error (e.g. 404: not found)
            // When there is an error body, the server's own ErrorResponse error wins; a 404 whose
            // body decodes but has no result.error falls back to the status code and becomes
            // CLIENT_ERROR_4XX.
            e.response()?.errorBody()?.let { errorBody ->
                try {
                    // A read failure or malformed JSON here is caught below as UNDECODABLE,
                    // carrying the parse exception's message rather than the HTTP one.
                    val errorResponse = MoshiHolder.moshi.adapter(ErrorResponse::class.java).fromJson(errorBody.string())
                    errorResponse?.result?.error ?: run {
                        val code = e.response()?.code()
                        when (code) {
                            in 400..499 -> MGReHttpError(MGReHttpErrorCase.CLIENT_ERROR_4XX, e.message)
                            in 500..599 -> MGReHttpError(MGReHttpErrorCase.SERVER_ERROR_5XX, e.message)
                            else -> MGReApplicationError(MGReApplicationErrorCase.UNKNOWN, e.message)
                        }
                    }
                } catch (e: JsonEncodingException) {        // json parse error
                    MGReApplicationError(MGReApplicationErrorCase.UNDECODABLE, e.message)
                } catch (e: JsonDataException) {            // json parse error
                    MGReApplicationError(MGReApplicationErrorCase.UNDECODABLE, e.message)
                } catch (e: IOException) {                  // io error
                    MGReApplicationError(MGReApplicationErrorCase.UNDECODABLE, e.message)
                }
            }
            ?: run {
                // Reached when there is no response or no error body; a null code, or one outside
                // 400..599 such as 302, maps to UNKNOWN.
                val code = e.response()?.code()
                when (code) {
                    in 400..499 -> MGReHttpError(MGReHttpErrorCase.CLIENT_ERROR_4XX, e.message)
                    in 500..599 -> MGReHttpError(MGReHttpErrorCase.SERVER_ERROR_5XX, e.message)
                    else -> MGReApplicationError(MGReApplicationErrorCase.UNKNOWN, e.message)
                }
            }
        } else if (e is JsonEncodingException || e is JsonDataException) {          // json parse error
            // Decoding failures outside an HTTP error, such as while parsing a successful body.
            MGReApplicationError(MGReApplicationErrorCase.UNDECODABLE, e.message)
        } else if (e is IOException) {                                              // io error
            // This branch must come after the ones above, because ConnectException,
            // UnknownHostException, SocketTimeoutException and JsonEncodingException are all
            // IOExceptions and would otherwise be reported as IO_ERROR.
            MGReApplicationError(MGReApplicationErrorCase.IO_ERROR, e.message)
        } else {                                                                    // unknown
            MGReApplicationError(MGReApplicationErrorCase.UNSPECIFIED, e.message)
        }
        // Goes through the MGReError overload so loading is cleared and both callbacks run.
        onError(error)
    }
}
