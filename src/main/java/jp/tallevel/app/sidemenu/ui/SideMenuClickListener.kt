/*
 * Click listener that opens the develop activity for developer menu items and hands custom items
 * to the first custom entry with a matching code. Every other click goes to the default listener.
 */
package jp.tallevel.app.sidemenu.ui

import android.content.Context

import jp.tallevel.app.develop.CustomDevelopActivity
import jp.tallevel.app.sidemenu.domain.entity.SideMenuCustomItemInterface
import jp.tallevel.sidemenu.domain.entity.SideMenuItem
import jp.tallevel.sidemenu.domain.model.SideMenuInterface
import jp.tallevel.sidemenu.domain.model.SideMenuItemIdCase
import jp.tallevel.sidemenu.domain.model.CUSTOM
import jp.tallevel.sidemenu.domain.model.DEVELOPERS_MENU
import jp.tallevel.sidemenu.ui.DefaultSideMenuClickListener

class SideMenuClickListener(
    private val context: Context,
    private val customs: List<SideMenuCustomItemInterface> = emptyList()
) : DefaultSideMenuClickListener(context) {

    override fun onClick(item: SideMenuInterface) {
        if (item is SideMenuItem) {
            if (item.attribute.itemType == SideMenuItemIdCase.DEVELOPERS_MENU) {
                context.startActivity(CustomDevelopActivity.createIntent())
                return
            } else if (item.attribute.itemType == SideMenuItemIdCase.CUSTOM) {
                // The return is inside let, so a custom item with no matching code falls through
                // to the default listener.
                customs.find { it.code == item.attribute.code }?.let {
                    it.onClick(context, item.attribute)
                    return
                }
            }
        }

        super.onClick(item)
    }
}
