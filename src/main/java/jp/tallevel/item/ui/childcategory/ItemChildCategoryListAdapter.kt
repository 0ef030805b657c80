/*
 * Puts a list of ItemCategory rows, an optional banner header and an empty-state row onto the
 * header-capable base adapter, supplying the layout and a view holder type for each. The header
 * holder is remembered so release can free its banner view. Header banner clicks are reported to
 * the OnClickListener given at construction, while row clicks go to the base adapter's listener.
 */
package jp.tallevel.item.ui.childcategory

import android.content.Context
import android.view.ViewGroup
import jp.tallevel.app.ui.banner.BannerClickListener
import jp.tallevel.core.R
import jp.tallevel.core.databinding.BannerCellBinding
import jp.tallevel.core.databinding.CellItemChildCategoryBinding
import jp.tallevel.core.databinding.CellItemChildCategoryEmptyBinding
import jp.tallevel.core.toolkit.str.ClickEventUtils
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.DataModelListAdapter
import jp.tallevel.core.ui.DataModelListAdapterWithOptionalHeader
import jp.tallevel.datamodel.Banner
import jp.tallevel.datamodel.BannerList
import jp.tallevel.datamodel.ItemCategory

/**
 * 商品カテゴリ一覧用アダプタ
 */
class ItemChildCategoryListAdapter(context: Context, val onClickListener: OnClickListener) :
    DataModelListAdapterWithOptionalHeader<BannerList, BannerCellBinding, ItemCategory, CellItemChildCategoryBinding, CellItemChildCategoryEmptyBinding>(
        context,
        onClickListener
    ) {

    interface OnClickListener : DataModelListAdapterWithOptionalHeader.OnClickListener<BannerList, ItemCategory>
    /**
     * Each layout resource must match the binding type named in the base class's type parameters,
     * e.g. banner_cell for BannerCellBinding.
     */
    override val headerLayoutResourceId: Int get() = R.layout.banner_cell
    override val dataLayoutResourceId: Int get() = R.layout.cell_item_child_category
    override val emptyLayoutResourceId: Int get() = R.layout.cell_item_child_category_empty

    /** バナー表示状態 */
    var showBanner: Boolean = ResourceUtils.getBoolean(R.bool.item_banner_show_descendants)
    /**
     * Holds only the most recently created header holder, because createHeaderViewHolder
     * overwrites it each time.
     */
    private var headerViewHolder: HeaderViewHolder? = null

    /**
     * Releases the stored header's banner view and drops the reference. Calling it again, or
     * before any header exists, does nothing because of the null-safe calls.
     */
    fun release() {
        (headerViewHolder?.binding as? BannerCellBinding)?.bannerView?.release()
        headerViewHolder = null
    }

    override fun createHeaderViewHolder(binding: BannerCellBinding): DataModelListAdapter<ItemCategory, CellItemChildCategoryBinding, CellItemChildCategoryEmptyBinding>.ViewHolder {
        return HeaderViewHolder(binding)
            .apply { headerViewHolder = this }
    }

    override fun createDataViewHolder(binding: CellItemChildCategoryBinding): DataModelListAdapter<ItemCategory, CellItemChildCategoryBinding, CellItemChildCategoryEmptyBinding>.ViewHolder {
        return DataViewHolder(binding)
    }

    override fun createEmptyViewHolder(binding: CellItemChildCategoryEmptyBinding): DataModelListAdapter<ItemCategory, CellItemChildCategoryBinding, CellItemChildCategoryEmptyBinding>.ViewHolder {
        return EmptyViewHolder(binding)
    }

    inner class HeaderViewHolder(binding: BannerCellBinding) :
        DataModelListAdapterWithOptionalHeader<BannerList, BannerCellBinding, ItemCategory, CellItemChildCategoryBinding, CellItemChildCategoryEmptyBinding>.HeaderViewHolder(
            binding
        ), BannerClickListener {

        override fun bind(bannerList: BannerList) {
            // When showBanner is false an empty list is passed, so the header row stays but shows
            // no banners.
            binding.bannerView.setBanners(if (showBanner) bannerList.banners else listOf())
            binding.bannerView.setOnClickListener(this@HeaderViewHolder)

            // Margins are reset on every bind: zero on top, and default_margin below, truncated to
            // whole pixels. The cast assumes the parent supplies MarginLayoutParams and throws
            // otherwise.
            val margin =
                itemView.resources.getDimension(R.dimen.default_margin)
                    .toInt()
            (itemView.layoutParams as ViewGroup.MarginLayoutParams).apply {
                topMargin = 0
                bottomMargin = margin
            }

            // The base bind runs after the banner setup.
            super.bind(bannerList)
        }

        override fun onBannerClicked(banner: Banner) {
            // Wraps the single clicked banner in a one-item BannerList to fit the header click
            // callback's type.
            onClickListener.onHeaderClick(BannerList(listOf(banner)))
        }
    }

    inner class DataViewHolder(binding: CellItemChildCategoryBinding) :
        DataModelListAdapter<ItemCategory, CellItemChildCategoryBinding, CellItemChildCategoryEmptyBinding>.DataViewHolder(
            binding
        ) {

        override fun bind(item: ItemCategory, position: Int) {
            binding.itemCategory = item

            // セル押下時のイベントセット
            ClickEventUtils.setViewOnClickListener(binding.root) {
                // Uses the position captured at this bind. If listener is null, the click is
                // ignored.
                listener?.onDataClick(item, position)
            }
            super.bind(item, position)
        }
    }


    inner class EmptyViewHolder(binding: CellItemChildCategoryEmptyBinding) :
        DataModelListAdapter<ItemCategory, CellItemChildCategoryBinding, CellItemChildCategoryEmptyBinding>.EmptyViewHolder(
            binding
        )
}
