/*
 * Builds and routes the main toolbar's options menu for whichever tab TabFragmentManager reports
 * as current. onCreateOptionsMenu inflates the cart menu that hasCartItem selects, then any menu
 * specific to the tab. Changing hasCartItem asks the listener for a toolbar update.
 * onOptionsItemSelected gives the current tab the cart tap first and then its own item handling.
 */
package jp.tallevel.core.ui.toolbar

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem

import jp.tallevel.core.R
import jp.tallevel.core.TabFragmentManager

/**
 * メインのToolbarを管理するクラス
 *
 * @property tabFragmentManager タブFragmentの管理クラス
 * @property toolbarListener Toolbar関連のイベント処理
 */
open class MainToolbarContainer(
    private val tabFragmentManager: TabFragmentManager,
    private val toolbarListener: MainToolbarContainerListener
) {

  /**
   * カートアイテムの追加有無
   */
  var hasCartItem: Boolean = false
    set(value) {
      // Only a real change sends a request: false to true sends one, and setting true again sends
      // none.
      if (value != field) {
        toolbarListener.requestToolbarUpdate()
      }
      field = value
    }

  /**
   * カートの種類の取得
   *
   * @return 標準のカートアイコンまたはバッジ付きカートアイコン用のリソースIDのいずれか
   */
  val cartMenu: Int
    get() {
      return if (hasCartItem) {
        R.menu.toolbar_menu_cart_badge
      } else {
        R.menu.toolbar_menu_cart
      }
    }

  fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater): Boolean {
    if (tabFragmentManager.getCurrentTabModule().isShowCartIcon()) {
      menuInflater.inflate(cartMenu, menu)
    }

    tabFragmentManager.getCurrentTabModule().getToolbarMenuId()?.let {
      menuInflater.inflate(it, menu)
    }

    return false
  }

  fun onOptionsItemSelected(item: MenuItem): Boolean {
    val currentFragment = tabFragmentManager.getCurrentFragment()
    // Tab modules receive a null context when there is no current fragment or it is not attached.
    val context = if (currentFragment != null && currentFragment.isAdded) {
      currentFragment.context
    } else {
      null
    }

    // カート
    if (item.itemId == R.id.toolbar_item_cart) {
      // When the tab does not handle the cart tap, the item falls through to the tab's generic
      // handler below.
      if (tabFragmentManager.getCurrentTabModule().onTapCartIcon(context)) {
        // タブ側で遷移処理をする場合はここで処理する
        return true
      }
    }

    // タブ固有のメニュー
    if (tabFragmentManager.getCurrentTabModule().onOptionsItemSelected(item, context)) {
      return true
    }

    return false
  }
}
