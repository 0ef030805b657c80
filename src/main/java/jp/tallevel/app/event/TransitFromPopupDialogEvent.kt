package jp.tallevel.app.event

/**
 * ポップアップ画面から遷移するイベント
 */
class TransitFromPopupDialogEvent
