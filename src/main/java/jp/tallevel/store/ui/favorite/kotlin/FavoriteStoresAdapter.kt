/*
 * Binds favorite store models to list cells, and shows a fixed title and message when the list is
 * empty. A cell's checkbox shows only while checkboxVisible is true. Row taps go to the listener
 * with the item and its position. Selection changes can arrive as SelectStatePayload, which
 * updates only the checkbox state instead of doing a full rebind.
 */
package jp.tallevel.store.ui.favorite.kotlin

import android.content.Context
import android.view.View

import jp.tallevel.core.R
import jp.tallevel.core.databinding.FavoriteStoreCellBinding
import jp.tallevel.core.databinding.FavoriteStoresEmptyBinding
import jp.tallevel.core.ui.DataModelListAdapter
import jp.tallevel.store.domain.model.FavoriteStoreViewModel

class FavoriteStoresAdapter(
    context: Context,
    listener: OnClickListener,
    private val emptyMessage: EmptyMessage,
) : DataModelListAdapter<FavoriteStoreViewModel, FavoriteStoreCellBinding, FavoriteStoresEmptyBinding>(context, listener) {
    override val dataLayoutResourceId = R.layout.favorite_store_cell
    override val emptyLayoutResourceId = R.layout.favorite_stores_empty
    /**
     * Changing this value rebinds every row, so all checkboxes appear or disappear together.
     */
    var checkboxVisible = false
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    data class SelectStatePayload(val isSelected: Boolean)
    data class EmptyMessage(val title: String, val message: String)

    override fun createDataViewHolder(binding: FavoriteStoreCellBinding): ViewHolder {
        return DataViewHolder(binding)
    }

    override fun createEmptyViewHolder(binding: FavoriteStoresEmptyBinding): ViewHolder {
        return EmptyViewHolder(binding)
    }

    inner class DataViewHolder(binding: FavoriteStoreCellBinding) :
        DataModelListAdapter<FavoriteStoreViewModel, FavoriteStoreCellBinding, FavoriteStoresEmptyBinding>.DataViewHolder(binding) {
        override fun bind(favoriteStore: FavoriteStoreViewModel, position: Int) {
            binding.store = favoriteStore
            binding.check.visibility = if (checkboxVisible) {
                View.VISIBLE
            } else {
                View.GONE
            }

            // Set again on every bind, so the callback carries the item currently shown in this
            // row.
            binding.root.setOnClickListener { listener?.onDataClick(favoriteStore, position) }
            super.bind(favoriteStore, position)
        }

        /**
         * An empty payload list means a full rebind. Otherwise each payload is applied in order:
         * [SelectStatePayload(true)] only ticks the checkbox, and any other payload type falls
         * back to a full bind.
         */
        override fun bind(item: FavoriteStoreViewModel, position: Int, payloads: List<Any>) {
            if (payloads.isEmpty()) {
                bind(item, position)
            } else {
                payloads.forEach {
                    when (it) {
                        is SelectStatePayload -> binding.check.isChecked = it.isSelected
                        else -> bind(item, position)
                    }
                }
            }
        }
    }

    interface OnClickListener : DataModelListAdapter.OnClickListener<FavoriteStoreViewModel>

    inner class EmptyViewHolder(binding: FavoriteStoresEmptyBinding) :
        DataModelListAdapter<FavoriteStoreViewModel, FavoriteStoreCellBinding, FavoriteStoresEmptyBinding>.EmptyViewHolder(
            binding
        ) {
        /**
         * Reads the message given at construction, so every empty state in this adapter shows the
         * same text.
         */
        override fun bind() {
            binding.textviewTitle.text = emptyMessage.title
            binding.textviewMessage.text = emptyMessage.message
        }
    }
}
