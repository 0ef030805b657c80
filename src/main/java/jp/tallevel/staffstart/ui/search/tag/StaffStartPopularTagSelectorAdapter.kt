/*
 * Adapts a list of CoordinatesTagViewModel into RecyclerView cells, where each unselected tag
 * shows as a tappable cell and each selected tag collapses to an empty cell. Selection lives in
 * each item's isSelected flag. show, hide and resetSelectedAll change that flag, and
 * getSelectedList reads it. getItemViewType turns the flag into a view type, so flipping it and
 * notifying the position swaps the kind of cell. Stable ids come from a private registry of tags.
 */
package jp.tallevel.staffstart.ui.search.tag

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import jp.tallevel.core.R
import jp.tallevel.core.databinding.StaffstartJustEmptyBinding
import jp.tallevel.core.databinding.StaffstartSearchSelectorCellBinding
import jp.tallevel.core.ui.DataModelListAdapter
import jp.tallevel.datamodel.staffstart.Tag
import jp.tallevel.staffstart.domain.model.CoordinatesTagViewModel

class StaffStartPopularTagSelectorAdapter(context: Context, onClickListener: OnClickListener) :
    DataModelListAdapter<CoordinatesTagViewModel, StaffstartSearchSelectorCellBinding, StaffstartJustEmptyBinding>(
        context,
        onClickListener
    ) {

    override val dataLayoutResourceId: Int
    override val emptyLayoutResourceId: Int

    enum class ViewType {
        Visible, Gone
    }

    init {
        // Stable ids only hold because getItemId maps the same tag to the same number every time,
        // through dataSet.
        this.setHasStableIds(true)
        dataLayoutResourceId = R.layout.staffstart_search_selector_cell
        emptyLayoutResourceId = R.layout.staffstart_just_empty
    }

    /**
     * Only grows. Each distinct tag is appended once and never removed, so its index stays its id
     * when the list is reordered or refilled. For example, after A and B are seen, a new list B, C
     * gives B id 1 and C id 2.
     */
    private val dataSet = mutableListOf<Tag>()

    // The stable id of a tag is the order in which it was first seen
    override fun getItemId(position: Int): Long {
        // Positions outside the list get -1, the value RecyclerView uses for no id.
        return if (position in list.indices) {
            val id = list[position].tag
            // Adding before indexOf makes sure the lookup below always finds the tag.
            when (id !in dataSet) {
                true -> dataSet.add(id)
                else -> {}
            }
            dataSet.indexOf(id).toLong()
        } else {
            -1L
        }
    }

    // Selected tags are shown as an empty cell
    override fun getItemViewType(position: Int) = if (list[position].isSelected) {
        ViewType.Gone.ordinal
    } else {
        ViewType.Visible.ordinal
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Empty cells are built here from the view type, and every other type is left to the base
        // adapter.
        return if (viewType == ViewType.Gone.ordinal) {
            EmptyViewHolder(
                StaffstartJustEmptyBinding.inflate(
                    LayoutInflater.from(context),
                    parent,
                    false
                )
            )
        } else {
            super.onCreateViewHolder(parent, viewType)
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Empty holders are bound without an item or position.
        return if (holder is EmptyViewHolder) {
            holder.bind()
        } else {
            super.onBindViewHolder(holder, position)
        }
    }

    override fun createDataViewHolder(binding: StaffstartSearchSelectorCellBinding): ViewHolder =
        DataViewHolder(binding)

    override fun createEmptyViewHolder(binding: StaffstartJustEmptyBinding) =
        EmptyViewHolder(binding)

    fun resetSelectedAll() {
        // Only clears the flags and notifies nothing, so callers must refresh the list themselves.
        list.forEach { it.isSelected = false }
    }

    fun getSelectedList(): List<CoordinatesTagViewModel> = list.filter { it.isSelected }

    fun show(tag: Tag) {
        showTag(tag, true)
    }

    fun hide(tag: Tag) {
        showTag(tag, false)
    }

    /**
     * Flips only items whose tag matches and whose flag equals show. For example, show(X) on a
     * selected X sets isSelected to false and rebinds it as a visible cell, while show(X) on an
     * already unselected X does nothing.
     */
    private fun showTag(tag: Tag, show: Boolean) {
        list.forEachIndexed { _index, _tag ->
            if (_tag.tag == tag && _tag.isSelected == show) {
                _tag.isSelected = show.not()
                // The non-null payload marks this as a partial change for the position.
                notifyItemChanged(_index, Any())
            }
        }
    }

    inner class DataViewHolder(binding: StaffstartSearchSelectorCellBinding) :
        DataModelListAdapter<CoordinatesTagViewModel, StaffstartSearchSelectorCellBinding, StaffstartJustEmptyBinding>.DataViewHolder(
            binding
        ) {
        override fun bind(item: CoordinatesTagViewModel, position: Int) {
            // The check icon is never shown here. The border and the whole cell hide when the item
            // is selected.
            val unselected = item.isSelected.not()
            binding.item = item
            binding.check.isGone = true
            binding.border.isVisible = unselected
            binding.root.isVisible = unselected

            binding.root.setOnClickListener {
                // Reports the position captured at bind time, not the holder's current position.
                listener?.onDataClick(item, position)
            }
        }
    }

    inner class EmptyViewHolder(binding: StaffstartJustEmptyBinding) :
        DataModelListAdapter<CoordinatesTagViewModel, StaffstartSearchSelectorCellBinding, StaffstartJustEmptyBinding>.EmptyViewHolder(
            binding
        )

    interface OnClickListener : DataModelListAdapter.OnClickListener<CoordinatesTagViewModel>
}
