/*
 * Lets callers read result and content without knowing the concrete envelope type.
 */
package jp.tallevel.api.response.kotlin

/**
 * What every response envelope carries: the result and, on success, the content.
 */
interface ApiBaseResponse<T> {
    val result: ApiResponseResult
    val content: T?
}
