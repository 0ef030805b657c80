/*
 * Shows item summaries as grid cells on the search results screen and shows an empty cell when
 * there is no data. The layout ids and the two create methods give DataModelListAdapter its two
 * kinds of cell. createDataViewHolder checks the thumbnail ratio resources and sets the image's
 * aspect ratio. DataViewHolder.bind then fills one cell: top margin, image, sub text, price style,
 * a nested horizontal label list and a click handler. Clicks go to the listener with the item and
 * its position.
 */
package jp.tallevel.item.ui.searchresults

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import jp.tallevel.core.R
import jp.tallevel.core.databinding.CellItemJustEmptyBinding
import jp.tallevel.core.databinding.CellItemSearchResultsGridBinding
import jp.tallevel.core.toolkit.image.MGReImageLoader
import jp.tallevel.core.toolkit.str.ClickEventUtils
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.DataModelListAdapter
import jp.tallevel.datamodel.ItemSummary

/**
 * colSpan is the number of columns in the grid; bind treats positions 0 until colSpan as the first
 * row.
 */
class ItemSearchResultsGridListAdapter(val colSpan: Int,
                                       context: Context,
                                       listener: ItemSearchResultsGridListAdapter.OnClickListener) : DataModelListAdapter<ItemSummary, CellItemSearchResultsGridBinding, CellItemJustEmptyBinding>(context, listener) {
    companion object {
        /**
         * These are the upper limits for the integer ratio resources read in createDataViewHolder;
         * the lower limit there is 1.
         */
        private const val MAX_THUMBNAIL_HORIZONTAL_RATIO = 5
        private const val MAX_THUMBNAIL_VERTICAL_RATIO = 6
    }

    override val dataLayoutResourceId = R.layout.cell_item_search_results_grid
    override val emptyLayoutResourceId = R.layout.cell_item_just_empty
    override fun createDataViewHolder(binding: CellItemSearchResultsGridBinding): DataModelListAdapter<ItemSummary, CellItemSearchResultsGridBinding, CellItemJustEmptyBinding>.ViewHolder {
        // The ratios are read and checked each time a holder is created, and an out-of-range value
        // throws instead of building a cell with a bad aspect ratio.
        val horizontalRatio = ResourceUtils.getInteger(R.integer.item_search_result_thumbnail_horizontal_ratio)
        if (horizontalRatio <= 0 || horizontalRatio > MAX_THUMBNAIL_HORIZONTAL_RATIO) {
            throw IllegalArgumentException("invalid horizontal ratio")
        }
        val verticalRatio = ResourceUtils.getInteger(R.integer.item_search_result_thumbnail_vertical_ratio)
        if (verticalRatio <= 0 || verticalRatio > MAX_THUMBNAIL_VERTICAL_RATIO) {
            throw IllegalArgumentException("invalid vertical ratio")
        }
        // The division is done in floating point, so a 3:4 ratio gives 0.75 and not 0.
        binding.mainImage.aspectRatio = horizontalRatio.toFloat() / verticalRatio
        return DataViewHolder(binding)
    }

    override fun createEmptyViewHolder(binding: CellItemJustEmptyBinding): DataModelListAdapter<ItemSummary, CellItemSearchResultsGridBinding, CellItemJustEmptyBinding>.ViewHolder {
        return EmptyViewHolder(binding)
    }

    inner class DataViewHolder(binding: CellItemSearchResultsGridBinding) : DataModelListAdapter<ItemSummary, CellItemSearchResultsGridBinding, CellItemJustEmptyBinding>.DataViewHolder(binding) {
        override fun bind(item: ItemSummary, position: Int) {
            val layoutParams = itemView.layoutParams as ViewGroup.MarginLayoutParams
            // Only the first row gets the mini top margin. For example, with colSpan 3, positions
            // 0 to 2 get it and position 3 gets 0. The else branch resets the margin on a recycled
            // view.
            if (0 <= position && position < colSpan) {
                layoutParams.topMargin = itemView.resources.getDimension(R.dimen.default_mini_margin).toInt()
            } else {
                layoutParams.topMargin = 0
            }

            binding.item = item
            // With no thumbnail the placeholder is set, which also replaces any image left from an
            // earlier bind of this holder.
            if (item.thumbnail != null) {
                MGReImageLoader.load(context, item.thumbnail).into(binding.mainImage)
            } else {
                binding.mainImage.setImageResource(R.drawable.noimage)
            }
            val displaySubtext = context.resources.getBoolean(R.bool.item_display_subtext)
            // Sub text is shown only when the resource flag is on and the text is non-empty; the
            // empty-margin view is shown in every other case, so exactly one of the two is
            // visible.
            val isDataSubText = displaySubtext && !TextUtils.isEmpty(item.subText)
            binding.subText.visibility = if (isDataSubText) View.VISIBLE else View.GONE
            binding.subTextEmptyMargin.visibility = if (isDataSubText) View.GONE else View.VISIBLE

            val dataPrice = item.price
            // A null price or a null sale value counts as empty here. Both branches set color and
            // typeface, so a recycled cell never keeps the sale style.
            if (!TextUtils.isEmpty(dataPrice?.sale)) {
                binding.price.setTextColor(ContextCompat.getColor(context, R.color.item_sale_price_color))
                binding.price.setTypeface(null, Typeface.BOLD)
            } else {
                binding.price.setTextColor(ContextCompat.getColor(context, R.color.app_text_color))
                binding.price.setTypeface(null, Typeface.NORMAL)
            }

            // Each bind makes a new label adapter and a new layout manager, then appends this
            // item's labels to them.
            val adapter = ItemSearchResultsLabelAdapter(context)
            binding.recyclerView.adapter = adapter
            binding.recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter.append(item.labels)

            // The handler captures the item and the position passed to this bind.
            ClickEventUtils.setViewOnClickListener(binding.root) {
                listener?.onDataClick(item, position)
            }
            // super.bind runs after all the cell-specific setup above.
            super.bind(item, position)
        }

    }

    inner class EmptyViewHolder(binding: CellItemJustEmptyBinding) : DataModelListAdapter<ItemSummary, CellItemSearchResultsGridBinding, CellItemJustEmptyBinding>.EmptyViewHolder(binding)
    interface OnClickListener : DataModelListAdapter.OnClickListener<ItemSummary>
}
