/*
 * Defines -1 as the sentinel view-type ordinal.
 */
package jp.tallevel.sidemenu.domain.model

public object SideMenuItemViewTypeCase {
    public const val ORDINAL_UNKNOWN: Int = -1
}
