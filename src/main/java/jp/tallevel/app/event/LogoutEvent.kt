package jp.tallevel.app.event

/**
 * ログアウト
 */
class LogoutEvent
