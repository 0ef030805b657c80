/*
 * Binds a banner header and a list of categories to picture-card rows, with an empty row when
 * there are no categories. Header, data and empty rows each get their layout and holder from the
 * overrides below. appendIfChanged feeds in new data and skips redrawing when nothing differs.
 * Taps on cards and on single banners both go to the one OnClickListener given at construction.
 */
package jp.tallevel.item.ui.category

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.FrameLayout
import jp.tallevel.app.ui.banner.BannerClickListener
import jp.tallevel.core.R
import jp.tallevel.core.databinding.BannerCellBinding
import jp.tallevel.core.databinding.CellItemCategoryEmptyBinding
import jp.tallevel.core.databinding.CellItemCategoryPictureCardBinding
import jp.tallevel.core.toolkit.str.ClickEventUtils
import jp.tallevel.core.ui.DataModelListAdapter
import jp.tallevel.core.ui.DataModelListAdapterWithOptionalHeader
import jp.tallevel.datamodel.Banner
import jp.tallevel.datamodel.BannerList
import jp.tallevel.datamodel.ItemCategory
import jp.tallevel.datamodel.TopCategoryLayoutSetting

/**
 * Category list drawn as picture cards: the category image across the width with its name laid over
 * it as the picture-card style says (shown or not, centred or bottom-left, white or black text).
 */
class ItemCategoryPictureCardAdapter(
    context: Context,
    private val onClickListener: OnClickListener,
    private val style: TopCategoryLayoutSetting.CategoryPictureCardStyle
) : DataModelListAdapterWithOptionalHeader<BannerList, BannerCellBinding, ItemCategory,
    CellItemCategoryPictureCardBinding, CellItemCategoryEmptyBinding>(context, onClickListener) {

    override val headerLayoutResourceId: Int = R.layout.banner_cell

    override val dataLayoutResourceId: Int = R.layout.cell_item_category_picture_card

    override val emptyLayoutResourceId: Int = R.layout.cell_item_category_empty

    override fun createHeaderViewHolder(binding: BannerCellBinding): ViewHolder = HeaderViewHolder(binding)

    override fun createDataViewHolder(binding: CellItemCategoryPictureCardBinding): ViewHolder = DataViewHolder(binding)

    override fun createEmptyViewHolder(binding: CellItemCategoryEmptyBinding): ViewHolder = EmptyViewHolder(binding)

    /**
     * Resets and appends only when the banners or the categories differ from those shown.
     */
    fun appendIfChanged(banners: BannerList?, newList: List<ItemCategory>) {
        // Compares with equals. ItemCategory is a data class, so an equal list of categories
        // matches, and a reload with the same banners and categories returns here.
        if (headerData == banners && list == newList) {
            return
        }
        // Reset first, so append starts from an empty adapter instead of adding to the old rows.
        reset()
        append(banners, newList)
    }

    /**
     * The header data now shown, or null when none was given.
     */
    val bannerList: BannerList?
        get() = headerData

    inner class DataViewHolder(binding: CellItemCategoryPictureCardBinding) :
        DataModelListAdapter<ItemCategory, CellItemCategoryPictureCardBinding, CellItemCategoryEmptyBinding>.DataViewHolder(binding) {

        override fun bind(item: ItemCategory, position: Int) {
            binding.itemCategory = item
            // style is shared by every card; only the category differs per row.
            binding.title.visibility = if (style.displayTitle) android.view.View.VISIBLE else android.view.View.GONE
            // Any colour style other than BLACK gives white text.
            binding.title.setTextColor(
                if (style.colorStyle == TopCategoryLayoutSetting.CategoryPictureCardStyle.ColorStyle.BLACK) Color.BLACK else Color.WHITE
            )
            (binding.title.layoutParams as FrameLayout.LayoutParams).gravity =
                if (style.position == TopCategoryLayoutSetting.CategoryPictureCardStyle.Position.BOTTOM_LEFT) Gravity.BOTTOM or Gravity.START
                else Gravity.CENTER
            // The listener is set on every bind, so a recycled holder reports the item and
            // position it was last bound to.
            ClickEventUtils.setViewOnClickListener(binding.root) { onClickListener.onDataClick(item, position) }
            super.bind(item, position)
        }
    }

    inner class EmptyViewHolder(binding: CellItemCategoryEmptyBinding) :
        DataModelListAdapter<ItemCategory, CellItemCategoryPictureCardBinding, CellItemCategoryEmptyBinding>.EmptyViewHolder(binding)

    inner class HeaderViewHolder(binding: BannerCellBinding) :
        DataModelListAdapterWithOptionalHeader<BannerList, BannerCellBinding, ItemCategory,
            CellItemCategoryPictureCardBinding, CellItemCategoryEmptyBinding>.HeaderViewHolder(binding),
        BannerClickListener {

        override fun bind(item: BannerList) {
            // One banner view shows every banner of the list, and this holder receives their
            // clicks.
            binding.bannerView.setBanners(item.banners)
            binding.bannerView.setOnClickListener(this)
            super.bind(item)
        }

        override fun onBannerClicked(banner: Banner) {
            // The tapped banner is wrapped in a one-element BannerList. For example, tapping the
            // second of three banners passes a list holding only that banner.
            onClickListener.onHeaderClick(BannerList(listOf(banner)))
        }
    }

    /**
     * Callers implement onDataClick for cards and onHeaderClick for banners.
     */
    interface OnClickListener : DataModelListAdapterWithOptionalHeader.OnClickListener<BannerList, ItemCategory>
}
