/*
 * Defines a side-menu headline entry with optional text, a visibility flag and optional colours.
 * Its view type is always HEADLINE. Equality and hashing are written by hand, so the hash uses
 * fewer fields than equality compares.
 */
package jp.tallevel.sidemenu.domain.entity

import jp.tallevel.sidemenu.domain.model.HEADLINE
import jp.tallevel.sidemenu.domain.model.SideMenuInterface
import jp.tallevel.sidemenu.domain.model.SideMenuItemViewType
import jp.tallevel.sidemenu.domain.model.SideMenuItemViewTypeCase

data class SideMenuHeadline(
    val headline: String?,
    override val isShow: Boolean = true,
    override val fgColor: String? = null,
    override val bgColor: String? = null,
) : SideMenuInterface {
    /**
     * This is declared in the body, not the constructor, so the generated copy and componentN
     * functions leave it out.
     */
    override val itemViewType: SideMenuItemViewType = SideMenuItemViewTypeCase.HEADLINE

    // ハッシュ値は見出しと表示有無のみから算出する
    override fun hashCode(): Int {
        // A null headline hashes to 0. The two parts are simply added, so a headline of "A" with
        // isShow true gets the same hash as one whose text hash is one higher and isShow false.
        var result = headline.hashCode()
        result += isShow.hashCode()
        return result
    }

    /**
     * Colours are compared here but not hashed. Headlines that differ only in colour share a hash
     * and are still unequal, which keeps the hash contract.
     */
    override fun equals(other: Any?): Boolean {
        if (other is SideMenuHeadline) {
            return (
                headline == other.headline &&
                    isShow == other.isShow &&
                    fgColor == other.fgColor &&
                    bgColor == other.bgColor &&
                    itemViewType == other.itemViewType
            )
        }
        return false
    }
}
