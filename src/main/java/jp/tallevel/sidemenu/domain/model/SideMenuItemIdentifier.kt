/*
 * An enum class satisfies both members through its built-in ordinal and name.
 */
package jp.tallevel.sidemenu.domain.model

interface SideMenuItemIdentifier {
    val ordinal: Int
    val name: String
}
