/*
 * Binds one item row of the side menu: the label, an optional badge count, an optional icon loaded
 * through MGReImageLoader, the borders, and a debounced click that hands the item to the shared
 * listener. Each bind hides the header border, so showHeaderBorder only takes effect if it is
 * called after onBindViewHolder.
 */
package jp.tallevel.sidemenu.ui

import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import jp.tallevel.core.databinding.CellNavigationItemBinding
import jp.tallevel.core.toolkit.image.MGReImageLoader
import jp.tallevel.sidemenu.domain.entity.SideMenuItem
import jp.tallevel.sidemenu.domain.model.SideMenuInterface
import jp.tallevel.sidemenu.domain.model.SideMenuPosition
import jp.tallevel.util.setOnDebounceClickListener

open class SideMenuItemViewHolderListener(
    val binding: CellNavigationItemBinding,
    private val onClickListenerInterface: SideMenuClickListenerInterface
) : AbstractSideMenuViewHolder(binding.root) {
    override fun onBindViewHolder(
        viewHolder: RecyclerView.ViewHolder,
        item: SideMenuInterface,
        position: SideMenuPosition
    ) {
        val viewHolderCast = viewHolder as? SideMenuItemViewHolderListener ?: return
        val sideMenuItem = item as? SideMenuItem ?: return
        viewHolderCast.binding.root.setOnDebounceClickListener {
            onClickListenerInterface.onClick(item)
        }
        // The badge is shown only when the text is non-null and not blank, so text made only of
        // spaces is still assigned below but stays hidden.
        viewHolderCast.binding.navigationCount.isVisible = !sideMenuItem.badgeText.isNullOrBlank()

        // When the text is null the old text from a recycled row is left in place, but it cannot
        // be seen because the badge is hidden.
        sideMenuItem.badgeText?.let {
            viewHolderCast.binding.navigationCount.text = it
        }

        viewHolderCast.binding.label.text = sideMenuItem.attribute.label
        val image = (item as? SideMenuItem)?.attribute?.image
        // The icon is hidden when the attribute has no image, so a recycled row never shows a
        // stale icon.
        viewHolderCast.binding.icon.isVisible = image != null
        if (image != null) {
            MGReImageLoader.load(viewHolderCast.binding.icon.context,image).into(viewHolderCast.binding.icon)
        }
        // The header border is reset on every bind so a recycled row does not keep a border set by
        // showHeaderBorder.
        binding.headerBorder.isVisible = false
        // The bottom separator is drawn under every row except the last one in its section.
        binding.border.isVisible = !position.inSection.isBottom
        viewHolderCast.binding.root.layoutParams = if (item.isShow) RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) else RecyclerView.LayoutParams(0, 0)
    }

    /**
     * Acts on the holder passed in, not on this one.
     */
    fun showHeaderBorder(viewHolder: SideMenuItemViewHolderListener) {
        viewHolder.binding.headerBorder.isVisible = true
    }
}
