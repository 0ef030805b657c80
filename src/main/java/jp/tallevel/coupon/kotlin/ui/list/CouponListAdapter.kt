/*
 * Binds coupons into plain list cells that report taps to the OnClickListener, and fills the
 * heading and message of the inactive-coupon empty view. Unlike the grid adapter, it keeps no
 * ViewModel or observers. Each bind only sets the coupon on the binding and installs the click
 * handler.
 */
package jp.tallevel.coupon.kotlin.ui.list

import android.content.Context
import androidx.databinding.ViewDataBinding
import jp.tallevel.core.R
import jp.tallevel.core.databinding.CellCouponInactiveEmptyMessageBinding
import jp.tallevel.core.databinding.CouponCellBinding
import jp.tallevel.core.toolkit.str.ClickEventUtils
import jp.tallevel.core.ui.DataModelListAdapter
import jp.tallevel.datamodel.Coupon
import jp.tallevel.datamodel.CouponSetting

class CouponListAdapter<EB : ViewDataBinding>(
        context: Context,
        listener: OnClickListener,
        emptyLayoutId: Int,
        private val blank: CouponSetting.Blank.Label? = null
) : DataModelListAdapter<Coupon, CouponCellBinding, EB>(context, listener) {

    override val dataLayoutResourceId = R.layout.coupon_cell
    override val emptyLayoutResourceId = emptyLayoutId

    override fun createDataViewHolder(binding: CouponCellBinding): ViewHolder =
        DataViewHolder(binding)

    override fun createEmptyViewHolder(binding: EB): ViewHolder =
        EmptyViewHolder(binding)

    inner class DataViewHolder(binding: CouponCellBinding) :
        DataModelListAdapter<Coupon, CouponCellBinding, EB>.DataViewHolder(binding) {

        override fun bind(item: Coupon, position: Int) {
            binding.coupon = item
            // The click reports the position from this bind, which does not change if the item
            // moves without a rebind.
            ClickEventUtils.setViewOnClickListener(binding.root) {
                listener?.onDataClick(item, position)
            }
            super.bind(item, position)
        }
    }

    inner class EmptyViewHolder(binding: EB) :
        DataModelListAdapter<Coupon, CouponCellBinding, EB>.EmptyViewHolder(binding) {

        /**
         * Text is set only for the inactive-coupon empty layout. With no blank label, both texts
         * become null.
         */
        override fun bind() {
            val emptyBinding = binding
            if (emptyBinding is CellCouponInactiveEmptyMessageBinding) {
                emptyBinding.heading.text = blank?.heading
                emptyBinding.message.text = blank?.message
            }
        }
    }

    interface OnClickListener : DataModelListAdapter.OnClickListener<Coupon>
}
