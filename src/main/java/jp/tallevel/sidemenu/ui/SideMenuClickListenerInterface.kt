/*
 * A single callback for every row, which receives the tapped row itself.
 */
package jp.tallevel.sidemenu.ui

import jp.tallevel.sidemenu.domain.model.SideMenuInterface

/**
 * Receives taps on side menu rows.
 */
interface SideMenuClickListenerInterface {
    fun onClick(item: SideMenuInterface)
}
