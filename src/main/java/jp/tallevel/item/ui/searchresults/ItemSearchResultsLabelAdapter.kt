/*
 * Shows an item's labels as small cells, and the grid adapter places them in each result's
 * horizontal list. Each label cell takes its data binding from the label and its text color from
 * the label's text color style.
 */
package jp.tallevel.item.ui.searchresults

import android.content.Context
import android.graphics.Color
import jp.tallevel.core.R
import jp.tallevel.core.databinding.CellItemJustEmptyBinding
import jp.tallevel.core.databinding.CellItemSearchResultsLabelBinding
import jp.tallevel.core.ui.DataModelListAdapter
import jp.tallevel.datamodel.Item
import jp.tallevel.datamodel.TextColorStyle

class ItemSearchResultsLabelAdapter(context: Context) : DataModelListAdapter<Item.Label, CellItemSearchResultsLabelBinding, CellItemJustEmptyBinding>(context) {
    override val dataLayoutResourceId = R.layout.cell_item_search_results_label
    override val emptyLayoutResourceId = R.layout.cell_item_just_empty
    override fun createDataViewHolder(binding: CellItemSearchResultsLabelBinding): DataModelListAdapter<Item.Label, CellItemSearchResultsLabelBinding, CellItemJustEmptyBinding>.ViewHolder {
        return DataViewHolder(binding)
    }

    override fun createEmptyViewHolder(binding: CellItemJustEmptyBinding): DataModelListAdapter<Item.Label, CellItemSearchResultsLabelBinding, CellItemJustEmptyBinding>.ViewHolder {
        return EmptyViewHolder(binding)
    }

    inner class DataViewHolder(binding: CellItemSearchResultsLabelBinding) : DataModelListAdapter<Item.Label, CellItemSearchResultsLabelBinding, CellItemJustEmptyBinding>.DataViewHolder(binding) {
        override fun bind(label: Item.Label, position: Int) {
            binding.label = label

            // White is the default. Only TextColorStyle.BLACK switches to black; every other style
            // stays white. The color is set on every bind, so recycled cells are reset.
            var textColor = Color.WHITE
            when (label.textColorStyle) {
                TextColorStyle.BLACK -> {
                    textColor = Color.BLACK
                }
                else -> {}
            }
            binding.name.setTextColor(textColor)
            super.bind(label, position)
        }
    }

    inner class EmptyViewHolder(binding: CellItemJustEmptyBinding) : DataModelListAdapter<Item.Label, CellItemSearchResultsLabelBinding, CellItemJustEmptyBinding>.EmptyViewHolder(binding)
}
