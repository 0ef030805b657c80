/*
 * Enumerates three news segments: all, favorite store only and user only.
 */
package jp.tallevel.datamodel

enum class NewsSegment {
    ALL,
    FAVORITE_STORE_ONLY,
    USER_ONLY,

    ;
}
