/*
 * Derives paging state from the last page only. Until a page arrives, isFirst and hasNext both
 * report true so a first request is allowed, and isLoaded is simply whether paging is set.
 */
package jp.tallevel.api.kotlin

import jp.tallevel.api.response.kotlin.ApiResponsePaging

/**
 * A receiver of paged lists; paging is the last page received, null before the first one.
 */
interface ApiPagingReceiver : ApiSingleReceiver {
    var paging: ApiResponsePaging?

    val isLoaded: Boolean
        get() = paging != null

    val isFirst: Boolean
        get() = paging?.isFirst ?: true

    val hasNext: Boolean
        get() = paging?.hasNext ?: true

    /**
     * Empty for the first page, then the offset of the page after the last one received.
     */
    val pagingParameters: Map<String, Int>
        get() = paging?.nextPageParameters() ?: emptyMap()
}
