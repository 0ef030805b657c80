/*
 * Lists an item's spec entries through DataModelListAdapter. It supplies one layout id and
 * view-holder factory for data rows and another pair for the empty row. Each data row binds a
 * SpecItem into its layout's spec variable. The empty row adds no binding of its own.
 */
package jp.tallevel.item.ui.itemdetail

import android.content.Context

import jp.tallevel.core.R
import jp.tallevel.core.databinding.CellItemDetailSpecBinding
import jp.tallevel.core.databinding.CellItemJustEmptyBinding
import jp.tallevel.core.ui.DataModelListAdapter
import jp.tallevel.datamodel.ItemDetail

class ItemDetailSpecAdapter(context : Context) :
    DataModelListAdapter<ItemDetail.Spec.SpecItem, CellItemDetailSpecBinding, CellItemJustEmptyBinding>(context) {

    override val dataLayoutResourceId: Int = R.layout.cell_item_detail_spec

    override val emptyLayoutResourceId: Int = R.layout.cell_item_just_empty

    override fun createDataViewHolder(binding: CellItemDetailSpecBinding): ViewHolder {
        return DataViewHolder(binding)
    }

    override fun createEmptyViewHolder(binding: CellItemJustEmptyBinding): ViewHolder {
        return EmptyViewHolder(binding)
    }

    inner class DataViewHolder(binding: CellItemDetailSpecBinding) :
        DataModelListAdapter<ItemDetail.Spec.SpecItem, CellItemDetailSpecBinding, CellItemJustEmptyBinding>.DataViewHolder(binding) {

        override fun bind(item: ItemDetail.Spec.SpecItem, position: Int) {
            // The row's SpecItem is assigned to the layout first, then the base holder is given
            // the same item and position.
            binding.spec = item
            super.bind(item, position)
        }

    }

    /**
     * Adds nothing to the base empty holder; it lets createEmptyViewHolder return a type belonging
     * to this adapter.
     */
    inner class EmptyViewHolder(binding: CellItemJustEmptyBinding) :
        DataModelListAdapter<ItemDetail.Spec.SpecItem, CellItemDetailSpecBinding, CellItemJustEmptyBinding>.EmptyViewHolder(binding)
}
