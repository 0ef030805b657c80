/*
 * Shows a staff member's SNS accounts as a list of icon cells, one per StaffFull.Sns, with a
 * separate empty layout. The base DataModelListAdapter is given the two layout ids and the two
 * holder factories below. Each data holder loads the account's icon URL into its image view and
 * reports a debounced tap, with the item and its position, to the listener passed at construction.
 */
package jp.tallevel.staffstart.ui.detail.coordinates

import android.content.Context
import jp.tallevel.core.R
import jp.tallevel.core.databinding.StaffstartJustEmptyBinding
import jp.tallevel.core.databinding.StaffstartSnsCellBinding
import jp.tallevel.core.toolkit.image.MGReImageLoader
import jp.tallevel.core.ui.DataModelListAdapter
import jp.tallevel.datamodel.staffstart.StaffFull
import jp.tallevel.util.setOnDebounceClickListener

/**
 * Row of a staff member's SNS icons; a tap reports the account.
 */
class StaffStartStaffSnsAdapter(
    context: Context,
    listener: OnClickListener?
) : DataModelListAdapter<StaffFull.Sns, StaffstartSnsCellBinding, StaffstartJustEmptyBinding>(context, listener) {

    override val dataLayoutResourceId: Int = R.layout.staffstart_sns_cell
    override val emptyLayoutResourceId: Int = R.layout.staffstart_just_empty

    override fun createDataViewHolder(binding: StaffstartSnsCellBinding): ViewHolder = DataViewHolder(binding)

    override fun createEmptyViewHolder(binding: StaffstartJustEmptyBinding): ViewHolder = EmptyViewHolder(binding)

    inner class DataViewHolder(binding: StaffstartSnsCellBinding) :
        DataModelListAdapter<StaffFull.Sns, StaffstartSnsCellBinding, StaffstartJustEmptyBinding>.DataViewHolder(binding) {

        override fun bind(item: StaffFull.Sns, position: Int) {
            MGReImageLoader.load(context, item.iconImageUrl).into(binding.icon)
            // The click handler is set again on every bind, so a recycled cell reports the item
            // and position it now shows; with a null listener a tap does nothing.
            binding.root.setOnDebounceClickListener { listener?.onDataClick(item, position) }
            super.bind(item, position)
        }
    }

    inner class EmptyViewHolder(binding: StaffstartJustEmptyBinding) :
        DataModelListAdapter<StaffFull.Sns, StaffstartSnsCellBinding, StaffstartJustEmptyBinding>.EmptyViewHolder(binding)

    /**
     * Narrows the base listener to Sns items, so callers implement the base onDataClick for an
     * account.
     */
    interface OnClickListener : DataModelListAdapter.OnClickListener<StaffFull.Sns>
}
