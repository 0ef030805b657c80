/*
 * A numeric view type; an enum satisfies it through its ordinal.
 */
package jp.tallevel.sidemenu.domain.model

interface SideMenuItemViewTypeIdentifier {
    val ordinal: Int
}
