/*
 * Implement this to handle a CUSTOM side menu item: code matches the configured item, and onClick
 * gets the tap.
 */
package jp.tallevel.app.sidemenu.domain.entity

import android.content.Context
import jp.tallevel.sidemenu.domain.model.SideMenuAttribute

/**
 * Handler of a CUSTOM side menu item; the item's code in the app configuration selects it.
 */
interface SideMenuCustomItemInterface {
    val code: String

    fun onClick(context: Context, attribute: SideMenuAttribute)
}
