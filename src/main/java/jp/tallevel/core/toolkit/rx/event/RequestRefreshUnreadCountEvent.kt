package jp.tallevel.core.toolkit.rx.event

/**
 * メッセージの未読数を更新するイベント
 */
object RequestRefreshUnreadCountEvent
