/*
 * View holder for the sample test side menu cell: on each bind it wires a debounced click that
 * forwards the item and shows the item's label.
 */
package jp.tallevel.app.sidemenu.ui

import androidx.recyclerview.widget.RecyclerView

import jp.tallevel.app.databinding.CellSidemenuSampleTestBinding
import jp.tallevel.app.sidemenu.domain.entity.SideMenuCustomSampleTest
import jp.tallevel.sidemenu.domain.entity.SideMenuItem
import jp.tallevel.sidemenu.domain.model.SideMenuInterface
import jp.tallevel.sidemenu.domain.model.SideMenuPosition
import jp.tallevel.sidemenu.ui.AbstractSideMenuViewHolder
import jp.tallevel.sidemenu.ui.SideMenuClickListenerInterface
import jp.tallevel.util.setOnDebounceClickListener

class SideMenuSampleTestViewHolderListener(
  private val binding: CellSidemenuSampleTestBinding,
  private val onClickListenerInterface: SideMenuClickListenerInterface
) : AbstractSideMenuViewHolder(binding.root) {

  override fun onBindViewHolder(
    viewHolder: RecyclerView.ViewHolder,
    item: SideMenuInterface,
    position: SideMenuPosition
  ) {
    // A holder of another type is left unbound.
    val holder = viewHolder as? SideMenuSampleTestViewHolderListener ?: return
    holder.binding.root.setOnDebounceClickListener {
      // The listener comes from this instance, not from the holder that was passed in.
      onClickListenerInterface.onClick(item)
    }
    // Both entity types carry an attribute label; any other item leaves the text empty.
    val label = when (item) {
      is SideMenuCustomSampleTest -> item.attribute.label
      is SideMenuItem -> item.attribute.label
      else -> ""
    }
    holder.binding.text.text = label
  }
}
