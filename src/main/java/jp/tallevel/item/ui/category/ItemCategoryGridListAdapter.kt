/*
 * Grid adapter for item categories with an optional banner header and an empty-state cell. It
 * builds on DataModelListAdapterWithOptionalHeader, which holds headerData and list and provides
 * reset and append. Each category cell sizes a square image from the item size given at
 * construction and reports taps with the item and its position. A banner tap is wrapped into a
 * one-banner BannerList and passed to the header click listener, so the listener receives the same
 * type as the header data.
 */
package jp.tallevel.item.ui.category

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import jp.tallevel.app.ui.banner.BannerClickListener
import jp.tallevel.core.R
import jp.tallevel.core.databinding.BannerCellBinding
import jp.tallevel.core.databinding.CellItemCategoryEmptyBinding
import jp.tallevel.core.databinding.CellItemCategoryGridBinding
import jp.tallevel.core.toolkit.str.ClickEventUtils
import jp.tallevel.core.ui.DataModelListAdapter
import jp.tallevel.core.ui.DataModelListAdapterWithOptionalHeader
import jp.tallevel.datamodel.Banner
import jp.tallevel.datamodel.BannerList
import jp.tallevel.datamodel.ItemCategory

/**
 * mItemSize is the cell size in pixels that the square image is fitted into.
 */
class ItemCategoryGridListAdapter(private var mItemSize: Int,
                                  context: Context,
                                  listener: OnClickListener)
    :
        DataModelListAdapterWithOptionalHeader<BannerList, BannerCellBinding,
                ItemCategory, CellItemCategoryGridBinding, CellItemCategoryEmptyBinding>(context, listener)
{

    override val headerLayoutResourceId: Int = R.layout.banner_cell

    override val dataLayoutResourceId: Int = R.layout.cell_item_category_grid

    override val emptyLayoutResourceId: Int = R.layout.cell_item_category_empty

    /**
     * Kept as a non-null OnClickListener so the inner header holder can call onHeaderClick
     * directly; category clicks go through the base class's nullable listener.
     */
    val onClickListener: OnClickListener = listener

    override fun createHeaderViewHolder(binding: BannerCellBinding): ViewHolder {
        return HeaderViewHolder(binding)
    }

    override fun createDataViewHolder(binding: CellItemCategoryGridBinding): ViewHolder {
        return DataViewHolder(binding)
    }

    override fun createEmptyViewHolder(binding: CellItemCategoryEmptyBinding): ViewHolder {
        return EmptyViewHolder(binding)
    }

    /**
     * Both checks use ==, so content-equal banners and categories leave the adapter untouched. Any
     * difference, including banners changing from null to non-null, clears everything and appends
     * the new data.
     */
    fun appendIfChanged(banners: BannerList?, newList: List<ItemCategory>) {
        if (headerData == banners && list == newList)  {
            return
        }
        reset()
        append(banners, newList)
    }

    val bannerList: BannerList?
        get() = headerData

    /**
     * 商品カテゴリリスト表示用アダプター独自のDataViewHolder.
     */
    inner class DataViewHolder(binding: CellItemCategoryGridBinding)
        : DataModelListAdapter<ItemCategory, CellItemCategoryGridBinding, CellItemCategoryEmptyBinding>.DataViewHolder(binding) {

        override fun bind(item: ItemCategory, position: Int) {

            // The image is inset by a mini margin on each side: with mItemSize 300 and a margin of
            // 8 px, the image is 300 - 16 = 284 px square.
            val imageSize = mItemSize - (context.resources.getDimensionPixelSize(R.dimen.default_mini_margin) * 2)

            binding.itemCategory = item
            // New square layout params are set on every bind, so a recycled cell always takes the
            // current size.
            binding.mainImage.layoutParams = ConstraintLayout.LayoutParams(imageSize, imageSize)
            ClickEventUtils.setViewOnClickListener(binding.root) { listener?.onDataClick(item, position) }
            super.bind(item, position)
        }
    }

    /**
     * 空データ表示用のViewHolder.
     */
    inner class EmptyViewHolder(binding: CellItemCategoryEmptyBinding)
        : DataModelListAdapter<ItemCategory, CellItemCategoryGridBinding, CellItemCategoryEmptyBinding>.EmptyViewHolder(binding)


    /**
     * ヘッダー表示用のViewHolder.
     */
    inner class HeaderViewHolder(binding: BannerCellBinding)
        : DataModelListAdapterWithOptionalHeader<BannerList, BannerCellBinding, ItemCategory, CellItemCategoryGridBinding, CellItemCategoryEmptyBinding>.HeaderViewHolder(binding),
            BannerClickListener
    {
        override fun bind(bannerList: BannerList) {
            // The holder registers itself as the banner click listener, which routes taps to
            // onBannerClicked.
            binding.bannerView.setBanners(bannerList.banners)
            binding.bannerView.setOnClickListener(this)
            super.bind(bannerList)
        }

        override fun onBannerClicked(banner: Banner) {
            // Only the tapped banner is passed on, in a new single-element BannerList.
            val list = BannerList(listOf(banner))
            onClickListener.onHeaderClick(list)
        }
    }

    /**
     * Fixes the base listener's generic types to banners and item categories.
     */
    interface OnClickListener
        : DataModelListAdapterWithOptionalHeader.OnClickListener<BannerList, ItemCategory>
}
