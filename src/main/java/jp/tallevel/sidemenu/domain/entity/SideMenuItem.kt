/*
 * Defines a clickable side-menu entry built from a SideMenuAttribute, with an optional badge (text
 * and colours), a visibility flag and row colours. By default its view type is ITEM. Equality
 * compares every field, but the hash uses only the attribute. Because badgeText is mutable,
 * updating the badge changes equality without changing the hash.
 */
package jp.tallevel.sidemenu.domain.entity

import jp.tallevel.sidemenu.domain.model.ITEM
import jp.tallevel.sidemenu.domain.model.SideMenuAttribute
import jp.tallevel.sidemenu.domain.model.SideMenuContent
import jp.tallevel.sidemenu.domain.model.SideMenuItemViewType
import jp.tallevel.sidemenu.domain.model.SideMenuItemViewTypeCase

data class SideMenuItem(
    val attribute: SideMenuAttribute,
    var badgeText: String? = null,
    val badgeFgColor: String? = null,
    val badgeBgColor: String? = null,
    override val isShow: Boolean = true,
    override val fgColor: String? = null,
    override val bgColor: String? = null,
    override val itemViewType: SideMenuItemViewType = SideMenuItemViewTypeCase.ITEM,
) : SideMenuContent {
    /**
     * Only the attribute feeds the hash. Items that are equal always share an attribute and
     * therefore a hash, while items that differ only in badge or colour collide.
     */
    override fun hashCode(): Int {
        return attribute.hashCode()
    }

    /**
     * All constructor fields take part here, including the mutable badgeText.
     */
    override fun equals(other: Any?): Boolean {
        if (other is SideMenuItem) {
            return (
                attribute == other.attribute &&
                    badgeText == other.badgeText &&
                    badgeFgColor == other.badgeFgColor &&
                    badgeBgColor == other.badgeBgColor &&
                    isShow == other.isShow &&
                    fgColor == other.fgColor &&
                    bgColor == other.bgColor &&
                    itemViewType == other.itemViewType
            )
        }
        return false
    }
}
