/*
 * Holds paging counters and derives page position from them.
 */
package jp.tallevel.api.response.kotlin

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiResponsePaging(
    val total: Int,
    val offset: Int,
    val limit: Int,
    val count: Int
) {
    val isFirst
        get() = offset == 0

    /**
     * With total 50, offset 20 and count 20, 40 < 50 is true, and nextPageParameters gives offset
     * 40.
     */
    val hasNext
        get() = offset + count < total
    
    fun nextPageParameters(): Map<String, Int> = mapOf(
        "offset" to (offset + count)
    )
}
