/*
 * The module gets only a context and the tapped item's attribute to start its screen.
 */
package jp.tallevel.sidemenu.ui

import android.content.Context
import jp.tallevel.sidemenu.domain.model.SideMenuAttribute

/**
 * A module that opens its own screen when its side menu item is tapped.
 */
interface SideMenuMoveListenerInterface {
    fun onClickToMove(context: Context, attribute: SideMenuAttribute)
}
