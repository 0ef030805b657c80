/*
 * Holds the app's CUSTOM side menu item handlers; the list is empty, so no custom item is shown.
 */
package unnamed

import jp.tallevel.app.sidemenu.domain.entity.SideMenuCustomItemInterface

/**
 * The app's CUSTOM side menu items; a custom item of the configuration is shown only when a handler
 * with its code is listed here.
 */
object SideMenuCustomSettings {
    val list: List<SideMenuCustomItemInterface> = listOf()
}
