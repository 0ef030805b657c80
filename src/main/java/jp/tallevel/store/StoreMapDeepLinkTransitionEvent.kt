package jp.tallevel.store

/**
 * モジュール呼び出しmenu_storeディープリンク遷移イベント
 */
class StoreMapDeepLinkTransitionEvent
