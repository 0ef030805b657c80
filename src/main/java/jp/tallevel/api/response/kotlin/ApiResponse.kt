/*
 * Holds a decoded response with a required result and content that may be null.
 */
package jp.tallevel.api.response.kotlin

import com.squareup.moshi.JsonClass

import jp.tallevel.core.data.DataModel

@JsonClass(generateAdapter = true)
public data class ApiResponse<T : DataModel>(
    override val result: ApiResponseResult,
    override val content: T?
) : ApiBaseResponse<T>
