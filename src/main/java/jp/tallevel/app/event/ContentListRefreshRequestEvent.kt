/*
 * Holds an Int tab id, and two events with the same id compare equal.
 */
package jp.tallevel.app.event

data class ContentListRefreshRequestEvent(val tabId: Int)
