/*
 * Supplies rows for a store list whose items carry a distance by plugging a cell layout and an
 * empty-state layout into the shared DataModelListAdapter base. The base asks this class for a
 * holder for each layout through the two create methods. Data holders bind the item to the cell
 * and forward row taps to the listener. Row ids come from each store's id, so they stay stable
 * across list updates.
 */
package jp.tallevel.store.ui.map.kotlin

import android.content.Context

import jp.tallevel.core.R
import jp.tallevel.core.databinding.StoreLocationCellBinding
import jp.tallevel.core.databinding.StoreLocationEmptyBinding
import jp.tallevel.core.ui.DataModelListAdapter
import jp.tallevel.datamodel.StoreLocationWithDistance

class StoreLocationAdapter(
    context: Context,
    listener: OnClickListener
) :
    DataModelListAdapter<StoreLocationWithDistance, StoreLocationCellBinding, StoreLocationEmptyBinding>(
        context, listener
    ) {

    override val dataLayoutResourceId = R.layout.store_location_cell
    override val emptyLayoutResourceId = R.layout.store_location_empty

    init {
        // Stable ids rely on getItemId below giving each row its store's id, so each store in the
        // list needs a distinct id.
        setHasStableIds(true)
    }

    inner class DataViewHolder(binding: StoreLocationCellBinding) :
        DataModelListAdapter<StoreLocationWithDistance, StoreLocationCellBinding, StoreLocationEmptyBinding>.DataViewHolder(
            binding
        ) {
        /**
         * The click handler captures this row's store and position. The listener is nullable, so a
         * tap with no listener does nothing.
         */
        override fun bind(storeLocation: StoreLocationWithDistance, position: Int) {
            binding.storeLocation = storeLocation
            binding.root.setOnClickListener {
                listener?.onDataClick(storeLocation, position)
            }
            super.bind(storeLocation, position)
        }
    }

    // 空Layoutに設定に情報が必要ないので空のinnerクラス
    inner class EmptyViewHolder(binding: StoreLocationEmptyBinding) :
        DataModelListAdapter<StoreLocationWithDistance, StoreLocationCellBinding, StoreLocationEmptyBinding>.EmptyViewHolder(
            binding
        )

    override fun createDataViewHolder(binding: StoreLocationCellBinding): ViewHolder {
        return DataViewHolder(binding)
    }

    override fun createEmptyViewHolder(binding: StoreLocationEmptyBinding): ViewHolder {
        return EmptyViewHolder(binding)
    }

    /**
     * The row id ignores position, so a store keeps the same id when the list is reordered.
     */
    override fun getItemId(storeLocation: StoreLocationWithDistance, position: Int): Long {
        return storeLocation.id
    }

    interface OnClickListener : DataModelListAdapter.OnClickListener<StoreLocationWithDistance>
}
