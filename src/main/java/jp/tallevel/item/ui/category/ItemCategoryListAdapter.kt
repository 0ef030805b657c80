/*
 * Feeds category rows to a generic adapter base that can also show an optional banner header and
 * an empty-state cell. The base gets its three layouts from the resource-id properties and its
 * view holders from the three factory methods. Data rows set their own top margin and pass taps to
 * onClickListener.onDataClick. The header holder shows the banners and becomes their click
 * listener, so a tapped banner reaches onHeaderClick. appendIfChanged rebuilds the contents only
 * when the banners or the category list differ from what is held, and bannerList reads back the
 * current header data.
 */
package jp.tallevel.item.ui.category

import android.content.Context
import android.view.View
import android.view.ViewGroup
import jp.tallevel.app.ui.banner.BannerClickListener
import jp.tallevel.core.R
import jp.tallevel.core.databinding.BannerCellBinding
import jp.tallevel.core.databinding.CellItemCategoryBinding
import jp.tallevel.core.databinding.CellItemCategoryEmptyBinding
import jp.tallevel.core.toolkit.str.ClickEventUtils
import jp.tallevel.core.ui.DataModelListAdapter
import jp.tallevel.core.ui.DataModelListAdapterWithOptionalHeader
import jp.tallevel.datamodel.Banner
import jp.tallevel.datamodel.BannerList
import jp.tallevel.datamodel.ItemCategory

class ItemCategoryListAdapter(context: Context, val onClickListener: OnClickListener) :
    DataModelListAdapterWithOptionalHeader<BannerList, BannerCellBinding, ItemCategory,
        CellItemCategoryBinding, CellItemCategoryEmptyBinding>(context, onClickListener) {

    override val headerLayoutResourceId: Int
        get() {
            return R.layout.banner_cell
        }

    override val dataLayoutResourceId: Int
        get() {
            return R.layout.cell_item_category
        }

    override val emptyLayoutResourceId: Int
        get() {
            return R.layout.cell_item_category_empty
        }

    override fun createEmptyViewHolder(binding: CellItemCategoryEmptyBinding): DataModelListAdapter<ItemCategory, CellItemCategoryBinding, CellItemCategoryEmptyBinding>.ViewHolder {
        return EmptyViewHolder(binding)
    }

    override fun createDataViewHolder(binding: CellItemCategoryBinding): DataModelListAdapter<ItemCategory, CellItemCategoryBinding, CellItemCategoryEmptyBinding>.ViewHolder {
        return DataViewHolder(binding)
    }

    override fun createHeaderViewHolder(binding: BannerCellBinding): DataModelListAdapter<ItemCategory, CellItemCategoryBinding, CellItemCategoryEmptyBinding>.ViewHolder {
        return HeaderViewHolder(binding)
    }

    inner class EmptyViewHolder(binding: CellItemCategoryEmptyBinding) :
        DataModelListAdapter<ItemCategory,
            CellItemCategoryBinding, CellItemCategoryEmptyBinding>.EmptyViewHolder(binding) {

    }

    inner class DataViewHolder(binding: CellItemCategoryBinding) :
        DataModelListAdapter<ItemCategory,
            CellItemCategoryBinding, CellItemCategoryEmptyBinding>.DataViewHolder(binding) {

        override fun bind(item: ItemCategory, position: Int) {
            // データモデル固有なので、先に適用
            (itemView.layoutParams as ViewGroup.MarginLayoutParams).apply {
                // Only the first row gets default_margin, truncated to whole pixels by toInt().
                // Every other position sets 0 explicitly so that a recycled view that once sat at
                // position 0 loses that margin. For example, position 0 gets default_margin and
                // position 3 gets 0.
                topMargin =
                    if (position == 0) itemView.resources.getDimension(R.dimen.default_margin).toInt()
                    else 0
            }

            binding.itemCategory = item
            // The lambda captures the item and position given to this bind call, so a tap reports
            // the values from the most recent bind.
            ClickEventUtils.setViewOnClickListener(binding.root, View.OnClickListener {
                onClickListener.onDataClick(item, position)
            })
            // The base bind runs after this class has set the binding variable and the click
            // listener.
            super.bind(item, position)
        }
    }

    inner class HeaderViewHolder(binding: BannerCellBinding) :
        DataModelListAdapterWithOptionalHeader<BannerList,
            BannerCellBinding, ItemCategory, CellItemCategoryBinding, CellItemCategoryEmptyBinding
            >.HeaderViewHolder(binding), BannerClickListener {
        override fun onBannerClicked(banner: Banner) {
            // The listener's header callback is typed on BannerList, so only the tapped banner is
            // wrapped in a new one-element list, not the whole header list.
            onClickListener.onHeaderClick(BannerList(listOf(banner)))
        }

        override fun bind(bannerList: BannerList) {
            binding.bannerView.setBanners(bannerList.banners)
            // This holder implements BannerClickListener, so banner taps come back to
            // onBannerClicked above.
            binding.bannerView.setOnClickListener(this)
            // The header always gets default_margin below it, which separates it from the first
            // category row. That row adds its own top margin as well.
            val margin =
                itemView.resources.getDimension(R.dimen.default_margin).toInt()
            (itemView.layoutParams as ViewGroup.MarginLayoutParams).apply {
                bottomMargin = margin
            }
            super.bind(bannerList)
        }
    }

    interface OnClickListener :
        DataModelListAdapterWithOptionalHeader.OnClickListener<BannerList, ItemCategory>

    /**
     * Both checks use ==, so equal content counts as unchanged even if the instances differ. A
     * null banners value matches a null headerData. If either value differs, the adapter is reset
     * and then the banners and list are appended together.
     */
    fun appendIfChanged(banners: BannerList?, newList: List<ItemCategory>) {
        if (headerData == banners && list == newList) {
            return
        }
        reset()

        append(banners, newList)
    }

    /**
     * This is nullable, because headerData is null when no header has been appended.
     */
    val bannerList: BannerList?
        get() = headerData
}
