/*
 * Holds the result block of an API response: a code of 0 counts as success, and any other code
 * makes isError true and error build an MGReAPIError from that code and the message.
 */
package jp.tallevel.api.response.kotlin

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import jp.tallevel.core.error.api.MGReAPIError
import jp.tallevel.core.error.api.MGReAPIErrorID

@JsonClass(generateAdapter = true)
data class ApiResponseResult(
    @Json(name = "status_code")
    val statusCode: Int,
    val code: Int,
    val message: String?
) {
    companion object {
        private const val SUCCESS_CODE = 0
    }

    val isError: Boolean
        get() = code != SUCCESS_CODE

    val error: MGReAPIError?
        get() = if (isError) MGReAPIError(MGReAPIErrorID(code), message) else null
}
