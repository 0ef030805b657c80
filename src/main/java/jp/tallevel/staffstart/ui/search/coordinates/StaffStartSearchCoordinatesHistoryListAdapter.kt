/*
 * Lists past coordinate search query parameters. It supplies the base DataModelListAdapter with a
 * data row layout, an empty-cell layout and a view holder factory for each. Data rows bind the
 * query parameter into their layout and report clicks, with the item and its position, to the
 * listener given at construction.
 */
package jp.tallevel.staffstart.ui.search.coordinates

import android.content.Context
import jp.tallevel.core.R
import jp.tallevel.core.databinding.StaffstartEmptySearchHistoryCellBinding
import jp.tallevel.core.databinding.StaffstartSearchHistoryCellBinding
import jp.tallevel.core.ui.DataModelListAdapter
import jp.tallevel.staffstart.domain.model.StaffStartCoordinatesQueryParam
import jp.tallevel.util.setOnDebounceClickListener

class StaffStartSearchCoordinatesHistoryListAdapter(context: Context, listener: OnClickListener)
    : DataModelListAdapter<StaffStartCoordinatesQueryParam, StaffstartSearchHistoryCellBinding, StaffstartEmptySearchHistoryCellBinding>(context, listener) {

    override val dataLayoutResourceId = R.layout.staffstart_search_history_cell

    override val emptyLayoutResourceId = R.layout.staffstart_empty_search_history_cell

    override fun createDataViewHolder(binding: StaffstartSearchHistoryCellBinding): DataModelListAdapter<StaffStartCoordinatesQueryParam, StaffstartSearchHistoryCellBinding, StaffstartEmptySearchHistoryCellBinding>.ViewHolder = DataViewHolder(binding)

    override fun createEmptyViewHolder(binding: StaffstartEmptySearchHistoryCellBinding): DataModelListAdapter<StaffStartCoordinatesQueryParam, StaffstartSearchHistoryCellBinding, StaffstartEmptySearchHistoryCellBinding>.ViewHolder = EmptyViewHolder(binding)

    /**
     * Narrows the base listener to StaffStartCoordinatesQueryParam, so callers implement one typed
     * interface.
     */
    interface OnClickListener : DataModelListAdapter.OnClickListener<StaffStartCoordinatesQueryParam>

    inner class DataViewHolder(binding: StaffstartSearchHistoryCellBinding) : DataModelListAdapter<StaffStartCoordinatesQueryParam, StaffstartSearchHistoryCellBinding, StaffstartEmptySearchHistoryCellBinding>.DataViewHolder(binding) {

        // The click listener is set on every bind, replacing the one from the holder's previous
        // item. A reused holder therefore reports its current item and position. With a null
        // listener, clicks do nothing. super.bind runs after the parameter is bound.
        override fun bind(item: StaffStartCoordinatesQueryParam, position: Int) {
            binding.param = item
            binding.root.setOnDebounceClickListener {
                listener?.onDataClick(item, position)
            }
            super.bind(item, position)
        }
    }

    /**
     * Adds nothing to the base empty holder and exists only to satisfy the factory's return type.
     */
    inner class EmptyViewHolder(binding: StaffstartEmptySearchHistoryCellBinding) : DataModelListAdapter<StaffStartCoordinatesQueryParam, StaffstartSearchHistoryCellBinding, StaffstartEmptySearchHistoryCellBinding>.EmptyViewHolder(binding)

}
