/*
 * The adapter passes the holder together with its row item and a SideMenuPosition, so the holder
 * needs no adapter state to bind.
 */
package jp.tallevel.sidemenu.ui

import androidx.recyclerview.widget.RecyclerView
import jp.tallevel.sidemenu.domain.model.SideMenuInterface
import jp.tallevel.sidemenu.domain.model.SideMenuPosition

/**
 * A side menu view holder binds its own row from the item and its position.
 */
interface SideMenuViewHolderListener {
    fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, item: SideMenuInterface, position: SideMenuPosition)
}
