/*
 * A list of item summaries together with paging data, which may be absent.
 */
package jp.tallevel.datamodel

import com.squareup.moshi.JsonClass
import jp.tallevel.api.response.kotlin.ApiResponsePaging
import jp.tallevel.core.data.DataModel

@JsonClass(generateAdapter = true)
data class ItemList(
    val items: List<ItemSummary>,
    val paging: ApiResponsePaging?
) : DataModel
