/*
 * Binds one headline row of the side menu, showing a SideMenuHeadline's text and forwarding taps
 * to the shared click listener. onBindViewHolder is handed the recycled holder and the menu item,
 * and it collapses the row completely when the headline is not shown.
 */
package jp.tallevel.sidemenu.ui

import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import jp.tallevel.core.databinding.CellNavigationLabelBinding
import jp.tallevel.sidemenu.domain.entity.SideMenuHeadline
import jp.tallevel.sidemenu.domain.model.SideMenuInterface
import jp.tallevel.sidemenu.domain.model.SideMenuPosition
import jp.tallevel.util.setOnDebounceClickListener

open class SideMenuHeadlineViewHolderListener(
    private val binding: CellNavigationLabelBinding,
    private val onClickListenerInterface: SideMenuClickListenerInterface
) : AbstractSideMenuViewHolder(binding.root) {
    override fun onBindViewHolder(
        viewHolder: RecyclerView.ViewHolder,
        item: SideMenuInterface,
        position: SideMenuPosition
    ) {
        // If the holder or the item has a different type, nothing is bound and the recycled row
        // keeps whatever it showed before.
        val viewHolderCast = viewHolder as? SideMenuHeadlineViewHolderListener ?: return
        val sideMenuHeadline = item as? SideMenuHeadline ?: return

        // The click listener is replaced on every bind, so a recycled row always forwards the item
        // it currently shows.
        viewHolderCast.binding.root.setOnDebounceClickListener {
            onClickListenerInterface.onClick(item)
        }

        viewHolderCast.binding.label.text = sideMenuHeadline.headline
        // Hidden headlines are collapsed to zero size so they take no space in the list
        itemView.isVisible = sideMenuHeadline.isShow
        itemView.layoutParams = if (sideMenuHeadline.isShow) RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) else RecyclerView.LayoutParams(0, 0)
    }
}
