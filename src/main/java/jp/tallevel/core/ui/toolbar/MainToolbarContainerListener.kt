package jp.tallevel.core.ui.toolbar

/**
 * Toolbar関連のイベントを受け取るリスナー
 */
interface MainToolbarContainerListener {

  /**
   * アイコン表示の切り替え
   *
   * @param show 表示する場合はtrue
   */
  fun showToolbarIcon(show: Boolean) {}

  /**
   * Toolbarの更新を要求する
   */
  fun requestToolbarUpdate()
}
