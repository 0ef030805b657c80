/*
 * Holds a decoded paged response: result is required, while paging and content may be null.
 */
package jp.tallevel.api.response.kotlin

import com.squareup.moshi.JsonClass

import jp.tallevel.core.data.DataModel

@JsonClass(generateAdapter = true)
public data class ApiPagingResponse<T : DataModel>(
    override val result: ApiResponseResult,
    val paging: ApiResponsePaging?,
    override val content: T?
) : ApiBaseResponse<T>
