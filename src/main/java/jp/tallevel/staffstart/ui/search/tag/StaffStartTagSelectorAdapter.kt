/*
 * Shows a list of Tag cells, either as tappable tags or, when built with selected true, as
 * removable chips with a delete icon. Callers replace the contents through set, which diffs the
 * old list against the new one so only the changed rows animate. Taps go to the listener as
 * onDataClick with the item and its bind position.
 */
package jp.tallevel.staffstart.ui.search.tag

import android.content.Context
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import jp.tallevel.core.R
import jp.tallevel.core.databinding.StaffstartJustEmptyBinding
import jp.tallevel.core.databinding.StaffstartTagSelectorCellBinding
import jp.tallevel.core.ui.DataModelListAdapter
import jp.tallevel.datamodel.staffstart.Tag

class StaffStartTagSelectorAdapter(
    context: Context,
    selected: Boolean,
    onClickListener: OnClickListener
) :
    DataModelListAdapter<Tag, StaffstartTagSelectorCellBinding, StaffstartJustEmptyBinding>(context, onClickListener) {

    override val dataLayoutResourceId: Int
    override val emptyLayoutResourceId: Int
    /**
     * Fixed for the adapter's life, so recycled holders never need this mode reset.
     */
    private val isDelete: Boolean

    init {
        dataLayoutResourceId = R.layout.staffstart_tag_selector_cell
        emptyLayoutResourceId = R.layout.staffstart_just_empty
        this.isDelete = selected
        // Starts in the LOADED state because tags arrive through set rather than through a load.
        state = LoadingState.LOADED
    }

    fun set(tags: List<Tag>) {
        // The diff must be computed against the current list before it is replaced.
        val diffCallback = DiffCallback(list, tags)
        val diffResult: DiffUtil.DiffResult = DiffUtil.calculateDiff(diffCallback)
        // The list is copied, so later changes to the caller's list don't reach the adapter
        // unnoticed. The assignment also comes before the dispatch, because the dispatched
        // notifications read the new list.
        list = tags.toList()
        diffResult.dispatchUpdatesTo(this)
    }

    override fun createDataViewHolder(binding: StaffstartTagSelectorCellBinding): ViewHolder =
        DataViewHolder(binding)

    override fun createEmptyViewHolder(binding: StaffstartJustEmptyBinding) =
        EmptyViewHolder(binding)

    private inner class DiffCallback(
        private val oldList: List<Tag>,
        private val newList: List<Tag>
    ) : DiffUtil.Callback() {
        override fun getOldListSize(): Int {
            return oldList.size
        }

        override fun getNewListSize(): Int {
            return newList.size
        }

        // Identity and content both use Tag equality, so an edited tag shows up as a removal plus
        // an insertion, never as a change.
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition] == newList[newItemPosition]
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition] == newList[newItemPosition]
        }
    }

    inner class DataViewHolder(binding: StaffstartTagSelectorCellBinding) :
        DataModelListAdapter<Tag, StaffstartTagSelectorCellBinding, StaffstartJustEmptyBinding>.DataViewHolder(binding) {

        override fun bind(item: Tag, position: Int) {
            binding.item = item
            binding.delete.isVisible = isDelete
            // In delete mode only the delete icon reacts to taps
            val view = when (isDelete) {
                true -> binding.delete
                else -> binding.root
            }

            view.setOnClickListener {
                listener?.onDataClick(item, position)
            }

            if (isDelete) {
                // Delete-mode chips drop the container background, and tappable cells keep the
                // layout's background.
                binding.container.background = null
            }
        }
    }

    inner class EmptyViewHolder(binding: StaffstartJustEmptyBinding) :
        DataModelListAdapter<Tag, StaffstartTagSelectorCellBinding, StaffstartJustEmptyBinding>.EmptyViewHolder(binding)

    interface OnClickListener : DataModelListAdapter.OnClickListener<Tag>
}
