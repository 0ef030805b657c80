package jp.tallevel.core.toolkit.scan

/**
 * BarcodeActivity callerCode
 *
 * このクラスに呼び出し元の画面に対するコードを作成する
 */
object ScanCallerCode {
    /**
     * Marks a screen that registered no caller code of its own.
     */
    const val UNSPECIFIED = 99999 // 指定なし
    const val ITEM_SEARCH_VIEW = 10001 // 商品検索
}
