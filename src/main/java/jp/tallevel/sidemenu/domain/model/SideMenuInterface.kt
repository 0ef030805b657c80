/*
 * Common shape of every side menu row; both colours may be null.
 */
package jp.tallevel.sidemenu.domain.model

/**
 * One row of the side menu.
 */
interface SideMenuInterface {
    val itemViewType: SideMenuItemViewType
    val isShow: Boolean
    val fgColor: String?
    val bgColor: String?
}
