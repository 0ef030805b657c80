/*
 * Extends the default side menu adapter with a list of custom items, passing the base class a
 * mutable copy of the given items. Holders that implement the sample test listener bind
 * themselves, and all other holders fall back to the base adapter. Clicks on custom-type items go
 * first to the custom entry with the same code, and the base click handling then runs as well.
 * Codes found in the custom list are accepted as custom items.
 */
package jp.tallevel.app.sidemenu.ui

import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import jp.tallevel.app.sidemenu.domain.entity.SideMenuCustomItemInterface
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.sidemenu.domain.entity.SideMenuItem
import jp.tallevel.sidemenu.domain.model.SideMenuInterface
import jp.tallevel.sidemenu.domain.model.SideMenuItemIdCase
import jp.tallevel.sidemenu.domain.model.CUSTOM
import jp.tallevel.sidemenu.domain.model.SideMenuPosition
import jp.tallevel.sidemenu.ui.DefaultSideMenuAdapter
import jp.tallevel.sidemenu.ui.SideMenuClickListenerInterface

open class SideMenuAdapter(
    private val context: Context,
    items: List<SideMenuInterface>,
    clickListener: SideMenuClickListenerInterface,
    private val customList: List<SideMenuCustomItemInterface> = emptyList()
) : DefaultSideMenuAdapter(context, items.toMutableList(), clickListener) {

    /**
     * Constructor properties such as customList are assigned before this init block runs.
     */
    init {
        updateCustomSettings()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return super.onCreateViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (position < 0) {
            MGReLogger.w("invalid position: $position")
            return
        }

        // items and positions are checked separately, so an index past either list logs a warning
        // instead of throwing.
        if (position < items.size && position < positions.size) {
            val smi = items[position]
            val sideMenuPosition: SideMenuPosition = positions[position]

            if (holder is SideMenuSampleTestViewHolderListener) {
                holder.onBindViewHolder(holder, smi, sideMenuPosition)
                return
            }
            return super.onBindViewHolder(holder, position)
        }

        MGReLogger.w("invalid position: $position")
    }

    override fun getItemViewType(position: Int): Int {
        val smi = items[position]

        return super.getItemViewType(position)
    }

    override fun onClick(item: SideMenuInterface) {
        if (item is SideMenuItem) {
            if (item.attribute.itemType == SideMenuItemIdCase.CUSTOM) {
                // Only the first entry with a matching code handles the click. If none matches,
                // nothing extra happens, and super.onClick still runs in both cases.
                customList.find { it.code == item.attribute.code }?.onClick(context, item.attribute)
            }
        }
        super.onClick(item)
    }

    override fun isAcceptCustomItem(code: String): Boolean {
        if (customList.any { it.code == code }) return true
        return super.isAcceptCustomItem(code)
    }
}
