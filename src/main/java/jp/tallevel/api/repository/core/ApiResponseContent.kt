/*
 * Throwing inside map sends envelope failures to the Single's onError.
 */
package jp.tallevel.api.repository.core

import io.reactivex.Single
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.core.data.DataModel
import jp.tallevel.core.error.api.MGReAPIError
import jp.tallevel.core.error.api.MGReAPIErrorCase
import jp.tallevel.core.error.api.UNKNOWN

/**
 * Unwraps the envelope for callers that observe the content itself: a result error or a missing
 * content fails the Single, as the content observers in api.handler do.
 */
internal fun <T : DataModel> Single<ApiResponse<T>>.content(): Single<T> = map { response ->
    response.result.error?.let { throw it }
    // The error is checked first, so a response with both an error and content still fails; null
    // content alone becomes an UNKNOWN MGReAPIError.
    response.content ?: throw MGReAPIError(MGReAPIErrorCase.UNKNOWN, "content is null")
}
