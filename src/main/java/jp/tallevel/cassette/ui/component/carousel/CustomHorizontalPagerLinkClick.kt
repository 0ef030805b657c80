/*
 * Click handler for one carousel item that reports the item's link through onClickLink, and does
 * nothing when the item has no link or its value is null.
 */
package jp.tallevel.cassette.ui.component.carousel

import jp.tallevel.datamodel.cassette.CassetteLink
import jp.tallevel.datamodel.cassette.Scroll

/** アイテムをタップした時にそのリンクを通知する */
internal class CustomHorizontalPagerLinkClick(
    val item: Scroll.ListItemForScroll,
    val onClickLink: (CassetteLink) -> Unit,
) : () -> Unit {

    override fun invoke() {
        clickLink(
            item = item,
            onClickLink = onClickLink,
        )
    }

    private fun clickLink(
        item: Scroll.ListItemForScroll,
        onClickLink: ((CassetteLink) -> Unit),
    ) {
        item.link?.value?.let { onClickLink(it) }
    }
}
