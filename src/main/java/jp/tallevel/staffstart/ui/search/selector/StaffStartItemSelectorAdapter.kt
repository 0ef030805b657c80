/*
 * Renders a list of SelectorViewModelInterface rows, each with a check mark. The selection lives
 * on the items themselves in isSelected, not in the adapter. A tap changes that flag and rebinds
 * only the changed rows. getSelectedList reads the flags back, and resetSelected clears them.
 * Single-select mode reuses resetSelected before a new row is checked.
 */
package jp.tallevel.staffstart.ui.search.selector

import android.content.Context
import android.view.View
import jp.tallevel.core.R
import jp.tallevel.core.databinding.StaffstartJustEmptyBinding
import jp.tallevel.core.databinding.StaffstartSearchSelectorCellBinding
import jp.tallevel.core.ui.DataModelListAdapter
import jp.tallevel.staffstart.domain.model.SelectorViewModelInterface

/**
 * Check list of brands or genders; a tap toggles the row, and in single-select mode unchecks the
 * others.
 */
class StaffStartItemSelectorAdapter<T : SelectorViewModelInterface>(
    context: Context,
    private val singleSelect: Boolean
) : DataModelListAdapter<T, StaffstartSearchSelectorCellBinding, StaffstartJustEmptyBinding>(context) {

    override val dataLayoutResourceId: Int = R.layout.staffstart_search_selector_cell
    override val emptyLayoutResourceId: Int = R.layout.staffstart_just_empty

    /**
     * Nothing in this adapter changes the state later, so it stays LOADED.
     */
    init {
        state = LoadingState.LOADED
    }

    override fun createDataViewHolder(binding: StaffstartSearchSelectorCellBinding): ViewHolder = DataViewHolder(binding)

    override fun createEmptyViewHolder(binding: StaffstartJustEmptyBinding): ViewHolder = EmptyViewHolder(binding)

    /**
     * Only rows that were selected are cleared and refreshed. For example, with rows 0 to 3 and
     * only row 2 checked, just index 2 is notified.
     */
    fun resetSelected() {
        list.forEachIndexed { index, item ->
            if (item.isSelected) {
                item.isSelected = false
                // The non-null payload asks for a partial rebind of this row instead of a full
                // change.
                notifyItemChanged(index, Any())
            }
        }
    }

    /**
     * Keeps list order and returns an empty list when nothing is checked.
     */
    fun getSelectedList(): List<T> = list.filter { it.isSelected }

    inner class DataViewHolder(binding: StaffstartSearchSelectorCellBinding) :
        DataModelListAdapter<T, StaffstartSearchSelectorCellBinding, StaffstartJustEmptyBinding>.DataViewHolder(binding) {

        override fun bind(item: T, position: Int) {
            binding.item = item
            binding.title.text = item.display()
            // INVISIBLE keeps the check's space, so the title does not shift when the row is
            // toggled.
            binding.check.visibility = if (item.isSelected) View.VISIBLE else View.INVISIBLE
            binding.border.visibility = View.VISIBLE
            // In single-select mode, tapping an unchecked row first unchecks all others and then
            // checks it. Tapping the checked row only unchecks it, so single-select can end with
            // nothing selected.
            binding.root.setOnClickListener {
                if (singleSelect && !item.isSelected) {
                    resetSelected()
                }
                item.toggle()
                // The position captured at bind time is the row that gets refreshed.
                notifyItemChanged(position, Any())
            }
        }
    }

    inner class EmptyViewHolder(binding: StaffstartJustEmptyBinding) :
        DataModelListAdapter<T, StaffstartSearchSelectorCellBinding, StaffstartJustEmptyBinding>.EmptyViewHolder(binding)
}
