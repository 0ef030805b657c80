package jp.tallevel.api.response.kotlin.entity

import jp.tallevel.api.response.kotlin.ApiResponseResult

/**
 * Body of an HTTP error response; a result error in it wins over the status code.
 */
data class ErrorResponse(
    val result: ApiResponseResult?
)
