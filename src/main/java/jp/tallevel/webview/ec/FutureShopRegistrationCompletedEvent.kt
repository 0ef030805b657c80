package jp.tallevel.webview.ec

/**
 * 新規会員登録完了時に post される
 */
class FutureShopRegistrationCompletedEvent
