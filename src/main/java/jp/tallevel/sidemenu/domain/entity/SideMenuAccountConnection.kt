/*
 * Defines a side-menu entry that carries a SideMenuAttribute and, unless told otherwise, is shown
 * with the ACCOUNT_CONNECTION view type and no colours. It compares by identity because it is not
 * a data class and overrides no equality.
 */
package jp.tallevel.sidemenu.domain.entity

import jp.tallevel.sidemenu.domain.model.ACCOUNT_CONNECTION
import jp.tallevel.sidemenu.domain.model.SideMenuAttribute
import jp.tallevel.sidemenu.domain.model.SideMenuContent
import jp.tallevel.sidemenu.domain.model.SideMenuItemViewType
import jp.tallevel.sidemenu.domain.model.SideMenuItemViewTypeCase

class SideMenuAccountConnection(
    val attribute: SideMenuAttribute,
    override val itemViewType: SideMenuItemViewType = SideMenuItemViewTypeCase.ACCOUNT_CONNECTION,
    override val isShow: Boolean = true,
    override val fgColor: String? = null,
    override val bgColor: String? = null,
) : SideMenuContent
