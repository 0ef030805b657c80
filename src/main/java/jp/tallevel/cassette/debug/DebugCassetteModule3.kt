/*
 * Defines the third debug cassette tab, with its own menu item and bottom menu resources. Callers
 * share one lazily created instance from get.
 */
package jp.tallevel.cassette.debug

import androidx.fragment.app.Fragment
import jp.tallevel.cassette.BaseCassetteModule
import jp.tallevel.cassette.ui.container.CassettePageContainerFragment
import jp.tallevel.core.R
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager

class DebugCassetteModule3 : BaseCassetteModule() {
  override val layoutId: Long
    get() {
      val setting = SharedPreferencesManager.getInstance().debugCassetteSetting
      // The settings list needs at least three entries, or this index throws. The value is fetched
      // again on each access, so getRootFragment uses whatever is stored when it is called.
      return setting.settings[2].layoutId
    }

  override val itemId: Int = R.id.menu_cassette_dev3

  override fun getBottomNavigationMenuId(): Int = R.menu.bottom_menu_cassette_dev3

  override fun getRootFragment(): Fragment = CassettePageContainerFragment.newInstance(layoutId)

  companion object {
    private var INSTANCE: DebugCassetteModule3? = null

    fun get(): DebugCassetteModule3 {
      // The second null check inside the lock makes concurrent first callers reuse the instance
      // that was stored first.
      return INSTANCE ?: synchronized(this) {
        INSTANCE ?: DebugCassetteModule3().also {
          INSTANCE = it
        }
      }
    }
  }
}
