/*
 * An immutable value that holds only the root layout id, and equal ids make equal events.
 */
package jp.tallevel.app.event

data class CassetteTabsRefreshRequestEvent(val rootLayoutId: Long)
