/*
 * Adapter for the point history list, with a Point header, one row per PointHistory and an
 * empty-state view. Each of the three is inflated from its own layout and wrapped by the matching
 * view-holder factory. The holders push the model into their data-binding variable and then defer
 * to the base bind. Neither the header nor the rows respond to clicks.
 */
package jp.tallevel.membership.ui.point.kotlin

import android.content.Context
import android.view.View

import jp.tallevel.core.R
import jp.tallevel.core.databinding.PointHistoryCellBinding
import jp.tallevel.core.databinding.PointHistoryEmptyBinding
import jp.tallevel.core.databinding.PointHistoryHeaderBinding
import jp.tallevel.core.ui.DataModelListAdapter
import jp.tallevel.core.ui.DataModelListAdapterWithOptionalHeader
import jp.tallevel.datamodel.Point
import jp.tallevel.datamodel.PointHistory

class PointHistoryListAdapter(context: Context) : DataModelListAdapterWithOptionalHeader<Point, PointHistoryHeaderBinding, PointHistory, PointHistoryCellBinding, PointHistoryEmptyBinding>(context)  {

    override val headerLayoutResourceId = R.layout.point_history_header
    override val dataLayoutResourceId = R.layout.point_history_cell
    override val emptyLayoutResourceId = R.layout.point_history_empty

    override fun createHeaderViewHolder(binding: PointHistoryHeaderBinding): ViewHolder {
        return HeaderViewHolder(binding)
    }

    override fun createDataViewHolder(binding: PointHistoryCellBinding): ViewHolder {
        return DataViewHolder(binding)
    }

    override fun createEmptyViewHolder(binding: PointHistoryEmptyBinding): ViewHolder {
        return EmptyViewHolder(binding)
    }

    /**
     * Together with isHeaderClickable, this returns false for every row and for the header, so the
     * whole list is display-only.
     */
    override fun isClickable(item: PointHistory, position: Int): Boolean {
        return false
    }

    override fun isHeaderClickable(item: Point): Boolean {
        return false
    }

    inner class HeaderViewHolder(binding: PointHistoryHeaderBinding) : DataModelListAdapterWithOptionalHeader<Point, PointHistoryHeaderBinding, PointHistory, PointHistoryCellBinding, PointHistoryEmptyBinding>.HeaderViewHolder(binding) {
        override fun bind(point: Point) {
            binding.point = point
            // Both branches set visibility because RecyclerView reuses holders. Without the GONE
            // branch, a header first bound to a Point with an expiry would keep showing the expiry
            // block when rebound to a Point whose expiry is null.
            if (point.expiry != null) {
                binding.expiryContainer.visibility = View.VISIBLE
            } else {
                binding.expiryContainer.visibility = View.GONE
            }
            super.bind(point)

        }
    }

    inner class DataViewHolder(binding: PointHistoryCellBinding) : DataModelListAdapter<PointHistory, PointHistoryCellBinding, PointHistoryEmptyBinding>.DataViewHolder(binding) {
        override fun bind(data: PointHistory, position: Int) {
            binding.history = data
            super.bind(data, position)
        }
    }

    /**
     * Adds nothing to the base empty holder; it lets createEmptyViewHolder return a holder typed
     * with this adapter's generic arguments.
     */
    inner class EmptyViewHolder(binding: PointHistoryEmptyBinding) : DataModelListAdapter<PointHistory, PointHistoryCellBinding, PointHistoryEmptyBinding>.EmptyViewHolder(binding) {
    }
}
