package jp.tallevel.cassette.ui.page

/**
 * カセットコンテナのタブに並ぶページ (カセットページ・WebView ページ) のインターフェース
 */
interface CassettePageInterface {
    /**
     * タブが選択されたときに呼ばれる
     */
    fun onSideTabSelected()

    /**
     * 表示中のレイアウトに別のレイアウトを push する
     */
    fun pushLayout(layoutId: Long) {}

    /**
     * Deeplink で遷移してきたときに呼ばれる
     */
    fun onDeeplinkTrigger() {}

    /**
     * タブの再生成などで不要になったページに通知する
     */
    fun setInvalid() {}
}
