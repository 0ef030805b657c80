/*
 * Puts every related item under one section keyed by the headline string, and binds the header
 * label and each item cell. A tap on an item cell goes to the listener with the section, the item
 * and its position.
 */
package jp.tallevel.contents.ui.detail.ui.kotlin

import android.content.Context
import android.view.View
import jp.tallevel.core.R
import jp.tallevel.core.databinding.CellRelatedItemBinding
import jp.tallevel.core.databinding.RelatedItemListHeaderBinding
import jp.tallevel.core.toolkit.str.ClickEventUtils
import jp.tallevel.core.ui.SectionDataListAdapter
import jp.tallevel.datamodel.ItemSummary

/**
 * The items related to a news: one section headed by the news' item headline. With no items
 * nothing is shown.
 */
class RelatedItemListAdapter(
    context: Context,
    listener: OnClickListener,
    private val headline: String,
) : SectionDataListAdapter<String, RelatedItemListHeaderBinding, ItemSummary, CellRelatedItemBinding, RelatedItemListHeaderBinding>(
    context,
    listener
) {
    interface OnClickListener : SectionDataListAdapter.OnClickListener<String, ItemSummary>

    /**
     * A linked map keeps sections in insertion order; here there is only ever one key.
     */
    override fun createDataSource(): MutableMap<String, MutableList<ItemSummary>> = linkedMapOf()

    override fun getSectionHeaderLayoutResourceId(): Int = R.layout.related_item_list_header

    override fun getDataLayoutResourceId(): Int = R.layout.cell_related_item

    override fun getEmptyLayoutResourceId(): Int = R.layout.related_item_list_header

    /**
     * Every item maps to the same headline, so three items end up as one section holding all
     * three.
     */
    override fun createSection(data: ItemSummary): String = headline

    override fun createSectionHeaderViewHolder(binding: RelatedItemListHeaderBinding): ViewHolder =
        object : SectionHeaderViewHolder(binding) {
            override fun bind(section: String, position: Int) {
                binding.label = section
                super.bind(section, position)
            }
        }

    override fun createDataViewHolder(binding: CellRelatedItemBinding): ViewHolder =
        object : DataViewHolder(binding) {
            override fun bind(section: String, data: ItemSummary, position: Int) {
                binding.item = data
                // Each bind sets a fresh click handler for the bound item, so a recycled cell
                // reports its current data; with no listener the tap does nothing.
                ClickEventUtils.setViewOnClickListener(binding.root) {
                    listener?.onDataClick(section, data, position)
                }
                super.bind(section, data, position)
            }
        }

    override fun createEmptyViewHolder(binding: RelatedItemListHeaderBinding): ViewHolder =
        object : EmptyViewHolder(binding) {}.also { binding.root.visibility = View.GONE }
}
