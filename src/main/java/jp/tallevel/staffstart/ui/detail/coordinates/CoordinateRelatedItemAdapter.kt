/*
 * Lists the items related to a coordinate, binding each Item into a staffstart_related_item_cell,
 * with the base DataModelListAdapter falling back to an empty cell layout. For each row, the
 * holder sets the item on the binding, forwards taps to the listener with the item and its
 * position, and loads item.image into the image view. It then strikes through the regular price
 * when a sale price exists, and only after that hands on to the base bind.
 */
package jp.tallevel.staffstart.ui.detail.coordinates

import android.content.Context
import android.graphics.Paint
import jp.tallevel.core.R
import jp.tallevel.core.databinding.CellItemJustEmptyBinding
import jp.tallevel.core.databinding.StaffstartRelatedItemCellBinding
import jp.tallevel.core.toolkit.image.MGReImageLoader
import jp.tallevel.core.toolkit.str.ClickEventUtils
import jp.tallevel.core.ui.DataModelListAdapter
import jp.tallevel.datamodel.staffstart.Item

class CoordinateRelatedItemAdapter(
    context: Context,
    listener: OnClickListener
) : DataModelListAdapter<Item, StaffstartRelatedItemCellBinding, CellItemJustEmptyBinding>(context, listener) {

    override val dataLayoutResourceId: Int = R.layout.staffstart_related_item_cell
    override val emptyLayoutResourceId: Int = R.layout.cell_item_just_empty

    override fun createDataViewHolder(binding: StaffstartRelatedItemCellBinding): ViewHolder {
        return DataViewHolder(binding)
    }

    override fun createEmptyViewHolder(binding: CellItemJustEmptyBinding): ViewHolder {
        return EmptyViewHolder(binding)
    }

    /**
     * Assigning flags replaces every flag already on the Paint instead of adding one, so each
     * rebind of a recycled row resets the state: a sale item ends with only STRIKE_THRU_TEXT_FLAG,
     * and any other item with only ANTI_ALIAS_FLAG. Anti-aliasing is then switched on in both
     * branches.
     */
    private fun setPriceTextPaint(textViewPaint: Paint, enableStrikeThrough: Boolean) {
        if (enableStrikeThrough) {
            textViewPaint.flags = Paint.STRIKE_THRU_TEXT_FLAG
            textViewPaint.isAntiAlias = true
        } else {
            textViewPaint.flags = Paint.ANTI_ALIAS_FLAG
            textViewPaint.isAntiAlias = true
        }
    }

    inner class DataViewHolder(binding: StaffstartRelatedItemCellBinding) :
        DataModelListAdapter<Item, StaffstartRelatedItemCellBinding, CellItemJustEmptyBinding>.DataViewHolder(binding) {
        override fun bind(item: Item, position: Int) {
            binding.item = item

            // The listener may be null, in which case the tap does nothing.
            ClickEventUtils.setViewOnClickListener(binding.root) {
                listener?.onDataClick(item, position)
            }

            MGReImageLoader.load(context, item.image)
                .into(binding.imageView)

            // セール中であれば、定価のpaintにはStrikeThroughFlagを設定する
            val price = item.price
            setPriceTextPaint(binding.regularPrice.paint, price.sale != null)

            super.bind(item, position)
        }
    }

    inner class EmptyViewHolder(binding: CellItemJustEmptyBinding) :
        DataModelListAdapter<Item, StaffstartRelatedItemCellBinding, CellItemJustEmptyBinding>.EmptyViewHolder(binding)

    interface OnClickListener : DataModelListAdapter.OnClickListener<Item>
}
