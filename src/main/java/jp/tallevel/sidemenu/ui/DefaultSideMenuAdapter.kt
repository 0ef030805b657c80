/*
 * Shows the side-menu entries in a RecyclerView. It keeps a mutable list of entries and a matching
 * list of section positions built from them, and picks a cell layout and holder from each entry's
 * view-type ordinal. Holders report taps back to the adapter, which passes them on to every
 * registered click listener. Any method that replaces the entries must rebuild the positions
 * afterwards, because binding reads both lists at the same index. The last unread-count text is
 * remembered so it can be applied again to the information entry after the entries are replaced.
 */
package jp.tallevel.sidemenu.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import jp.tallevel.core.databinding.CellNavigationAccountConnectionBinding
import jp.tallevel.core.databinding.CellNavigationItemBinding
import jp.tallevel.core.databinding.CellNavigationLabelBinding
import jp.tallevel.core.toolkit.image.MGReImageLoader
import jp.tallevel.core.toolkit.image.MGReImageLoaderInterface
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.sidemenu.domain.entity.SideMenuAccountConnection
import jp.tallevel.sidemenu.domain.entity.SideMenuHeadline
import jp.tallevel.sidemenu.domain.entity.SideMenuItem
import jp.tallevel.sidemenu.domain.model.ACCOUNT_CONNECTION
import jp.tallevel.sidemenu.domain.model.CUSTOM
import jp.tallevel.sidemenu.domain.model.HEADLINE
import jp.tallevel.sidemenu.domain.model.INFORMATION_INDEX
import jp.tallevel.sidemenu.domain.model.ITEM
import jp.tallevel.sidemenu.domain.model.SideMenuInterface
import jp.tallevel.sidemenu.domain.model.SideMenuItemIdCase
import jp.tallevel.sidemenu.domain.model.SideMenuItemViewTypeCase
import jp.tallevel.sidemenu.domain.model.SideMenuPosition
import jp.tallevel.sidemenu.domain.model.UNKNOWN
import jp.tallevel.sidemenu.domain.util.SideMenuDataUtils

/**
 * サイドメニューAdapter(デフォルト)
 */
open class DefaultSideMenuAdapter(
    context: Context,
    protected val items: MutableList<SideMenuInterface>,
    clickListener: SideMenuClickListenerInterface = DefaultSideMenuClickListener(context)
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), SideMenuClickListenerInterface {

    /**
     * Starts with the listener passed to the constructor; onClick calls the listeners in the order
     * they were added.
     */
    private val clickListeners = mutableListOf<SideMenuClickListenerInterface>()
    /**
     * Holds one position per entry at the same index; updatePositions rebuilds it from the current
     * items.
     */
    protected val positions = mutableListOf<SideMenuPosition>()
    /**
     * Holds the last badge text given to setUnReadCount; calling that method with no argument
     * applies this value again.
     */
    private var unreadCountStr: String? = null

    /**
     * Positions are built first so that binding has data, then the stored unread count is applied,
     * then images for the entries are fetched ahead of time.
     */
    init {
        clickListeners.add(clickListener)
        updatePositions()
        setUnReadCount()
        prefetchImages(context)
    }

    override fun onClick(item: SideMenuInterface) {
        clickListeners.forEach {
            it.onClick(item)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // The viewType value is the ordinal returned by getItemViewType; any ordinal other than
        // these three throws IllegalStateException through error().
        return when (viewType) {
            SideMenuItemViewTypeCase.ITEM.ordinal -> {
                val binding = CellNavigationItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                SideMenuItemViewHolderListener(binding, this)
            }
            SideMenuItemViewTypeCase.HEADLINE.ordinal -> {
                val binding = CellNavigationLabelBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                SideMenuHeadlineViewHolderListener(binding, this)
            }
            SideMenuItemViewTypeCase.ACCOUNT_CONNECTION.ordinal -> {
                val binding = CellNavigationAccountConnectionBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                SideMenuAccountConnectionViewHolderListener(binding, this)
            }
            else -> {
                error("未定義")
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (position < 0) {
            MGReLogger.w("invalid position: $position")
            return
        }
        // Binding reads items and positions at the same index, so a position past the end of
        // either list is logged and skipped.
        if (position >= items.size || position >= positions.size) {
            MGReLogger.w("invalid position: $position")
            return
        }

        val item = items[position]
        val smp = positions[position]
        when (holder) {
            is SideMenuHeadlineViewHolderListener -> {
                holder.onBindViewHolder(holder, item, smp)
            }
            is SideMenuItemViewHolderListener -> {
                holder.onBindViewHolder(holder, item, smp)
                // An item at the top of its section gets a top border when the entry just before
                // it is a headline with no text. The check position > 0 keeps the lookup at
                // position - 1 inside the list.
                if (smp.inSection.isTop) {
                    if (position > 0) {
                        // This is the entry before the current one, at position - 1.
                        val nextItem = items[position - 1]
                        if (nextItem is SideMenuHeadline && nextItem.headline == null) {
                            holder.showHeaderBorder(holder)
                        }
                    }
                }
            }
            is SideMenuAccountConnectionViewHolderListener -> {
                holder.onBindViewHolder(holder, item, smp)
            }
        }
    }

    override fun getItemCount(): Int =
        items.size

    override fun getItemViewType(position: Int): Int {
        // The ordinal must match one of the branches in onCreateViewHolder or creation fails.
        return items[position].itemViewType.ordinal
    }

    /**
     * タップ時の動作のlisteners
     */
    fun addOnClickListener(listenerInterface: SideMenuClickListenerInterface) {
        clickListeners.add(listenerInterface)
    }

    fun removeOnClickListener(listenerInterface: SideMenuClickListenerInterface) {
        clickListeners.remove(listenerInterface)
    }

    /**
     * 未読の情報数をセット
     */
    @Synchronized
    fun setUnReadCount(countStr: String? = unreadCountStr) {
        // The value is stored before the early return, so a later call with no argument reuses it
        // even when nothing changed now.
        unreadCountStr = countStr
        // Finds the first information entry whose badge differs from countStr. If the badge is
        // already "3" and countStr is "3", the method returns here and no row is redrawn.
        val newItem = items.find { it is SideMenuItem && it.attribute.itemType == SideMenuItemIdCase.INFORMATION_INDEX && it.badgeText != countStr } as? SideMenuItem ?: return
        var replacePos = -1
        // Every element equal to the found entry gets the new badge, and replacePos ends at the
        // last index that matched.
        val newItems = items.mapIndexed { index, item ->
            if (item == newItem) {
                replacePos = index
                newItem.copy(badgeText = countStr)
            } else item
        }.toMutableList()
        if (replacePos >= 0) {
            items.clear()
            items.addAll(newItems)
            // Only the changed row is redrawn.
            notifyItemChanged(replacePos, null)
        }
    }

    /**
     * カスタム項目の表示/非表示を判定する.
     */
    protected fun updateCustomSettings() {
        // Custom entries are shown or hidden through isAcceptCustomItem, and entries of unknown
        // type are hidden.
        val updatedItems = this.items.map { origin ->
            if (origin is SideMenuItem) {
                when (origin.attribute.itemType) {
                    SideMenuItemIdCase.CUSTOM -> {
                        origin.copy(isShow = isAcceptCustomItem(origin.attribute.code))
                    }
                    SideMenuItemIdCase.UNKNOWN -> { // 未対応は非表示
                        origin.copy(isShow = false)
                    }
                    else -> { // no-op
                        origin
                    }
                }
            } else {
                origin
            }
        }
        items.clear()
        items.addAll(updatedItems)
        // Positions are rebuilt because visibility may have changed. This method does not notify
        // the RecyclerView itself.
        updatePositions()
    }

    /**
     * アイテムに更新があれば反映する.
     */
    fun updateIfModified(list: List<SideMenuInterface>) {

        // Builds the candidate list from the incoming entries, with the same visibility rules as
        // updateCustomSettings.
        val updatedItems = list.map { origin ->
            if (origin is SideMenuItem) {
                when (origin.attribute.itemType) {
                    SideMenuItemIdCase.INFORMATION_INDEX -> { // 未読数を更新
                        // Keeps the badge that is on the current information entry, so a new list
                        // does not lose the unread count.
                        origin.copy(badgeText = getUnReadCount())
                    }
                    SideMenuItemIdCase.CUSTOM -> { // カスタム項目は表示/非表示を判定
                        origin.copy(isShow = isAcceptCustomItem(origin.attribute.code))
                    }
                    SideMenuItemIdCase.UNKNOWN -> { // 未対応は非表示
                        origin.copy(isShow = false)
                    }
                    else -> { // no-op
                        origin
                    }
                }
            } else {
                origin
            }
        }
        // Only attributes and headlines are compared, so a change in badge or visibility alone
        // does not trigger the update.
        if (isModified(items, updatedItems)) {
            items.clear()
            items.addAll(updatedItems)
            updatePositions()
            // Positions are rebuilt before the stored unread text is applied again, and then the
            // whole list is redrawn.
            setUnReadCount()
            notifyDataSetChanged()
        }
    }

    private fun updatePositions() {
        positions.clear()
        positions.addAll(SideMenuDataUtils.getSideMenuPositions(items))
    }

    /**
     * 変更検知
     */
    private fun isModified(old: List<SideMenuInterface>, updated: List<SideMenuInterface>): Boolean {
        // A change in length always counts as a change, for example 5 entries against 6.
        if (old.size != updated.size) return true
        // Entries are compared in pairs. If the entry type changed, the cast on the updated side
        // gives null, which differs from the old non-null value.
        return old.zip(updated).any { (old, updated) ->
            when {
                old is SideMenuItem -> {
                    (old as? SideMenuItem)?.attribute != (updated as? SideMenuItem)?.attribute
                }
                old is SideMenuHeadline -> {
                    (old as? SideMenuHeadline)?.headline != (updated as? SideMenuHeadline)?.headline
                }
                old is SideMenuAccountConnection -> {
                    (old as? SideMenuAccountConnection)?.attribute != (updated as? SideMenuAccountConnection)?.attribute
                }
                else -> true
            }
        }
    }

    /**
     * カスタム項目を表示するかどうかを判定する.
     */
    open fun isAcceptCustomItem(code: String): Boolean {
        // By default every custom entry is hidden; subclasses override this to accept some codes.
        return false
    }

    /**
     * お知らせ項目のバッジに設定された未読数を取得する
     */
    private fun getUnReadCount(): String? {
        // Uses the first information entry only; the result is null when there is none or it has
        // no badge.
        val item = items.find { it is SideMenuItem && it.attribute.itemType == SideMenuItemIdCase.INFORMATION_INDEX } as? SideMenuItem
        return item?.badgeText
    }

    private fun prefetchImages(context: Context) {
        // 項目の画像を事前に取得しておく
        items.filterIsInstance<SideMenuItem>().mapNotNull {
            it.attribute.image
        }.map {
            // The callback is empty and the results are thrown away, so this only warms the image
            // loader.
            MGReImageLoader.fetch(context, it, object : MGReImageLoaderInterface.Callback {})
        }
    }
}
