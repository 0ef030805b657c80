/*
 * Named view types; every read builds a new SideMenuItemViewType from the getter's fixed number.
 */
package jp.tallevel.sidemenu.domain.model

val SideMenuItemViewTypeCase.ITEM: SideMenuItemViewType get() = SideMenuItemViewType(0)
val SideMenuItemViewTypeCase.HEADLINE: SideMenuItemViewType get() = SideMenuItemViewType(1)
val SideMenuItemViewTypeCase.ACCOUNT_CONNECTION: SideMenuItemViewType get() = SideMenuItemViewType(2)
