/*
 * Adapts FavoriteBrandViewModel items to the generic DataModelListAdapter by supplying the row
 * layout, the empty layout and a holder for each. A row binds its brand through data binding,
 * copies isSelected into the check box and sends taps to the listener. In FavoriteBrandsFragment,
 * that listener goes through the presenter, which toggles the item and redraws the row.
 */
package jp.tallevel.brand.ui.favorite

import android.content.Context
import jp.tallevel.brand.domain.model.FavoriteBrandViewModel
import jp.tallevel.core.R
import jp.tallevel.core.databinding.FavoriteBrandCellBinding
import jp.tallevel.core.databinding.FavoriteBrandsEmptyBinding
import jp.tallevel.core.ui.DataModelListAdapter

/**
 * Brand rows with a check mark that follows the row's selection.
 */
class FavoriteBrandsAdapter(context: Context, listener: OnClickListener<FavoriteBrandViewModel>) :
    DataModelListAdapter<FavoriteBrandViewModel, FavoriteBrandCellBinding, FavoriteBrandsEmptyBinding>(context, listener) {

    override val dataLayoutResourceId = R.layout.favorite_brand_cell

    override val emptyLayoutResourceId = R.layout.favorite_brands_empty

    override fun createDataViewHolder(binding: FavoriteBrandCellBinding): ViewHolder = DataViewHolder(binding)

    override fun createEmptyViewHolder(binding: FavoriteBrandsEmptyBinding): ViewHolder = EmptyViewHolder(binding)

    inner class DataViewHolder(binding: FavoriteBrandCellBinding) :
        DataModelListAdapter<FavoriteBrandViewModel, FavoriteBrandCellBinding, FavoriteBrandsEmptyBinding>.DataViewHolder(binding) {
        override fun bind(item: FavoriteBrandViewModel, position: Int) {
            binding.brand = item
            // Set on every bind, because a recycled row would otherwise keep the previous item's
            // check state.
            binding.check.isChecked = item.isSelected
            // The listener gets the position captured when the row was bound. notifyItemChanged at
            // that position rebinds the row with a new listener.
            binding.root.setOnClickListener { listener?.onDataClick(item, position) }
            super.bind(item, position)
        }
    }

    /**
     * The empty row adds nothing to the base holder.
     */
    inner class EmptyViewHolder(binding: FavoriteBrandsEmptyBinding) :
        DataModelListAdapter<FavoriteBrandViewModel, FavoriteBrandCellBinding, FavoriteBrandsEmptyBinding>.EmptyViewHolder(binding)
}
