/*
 * Binds news items into multi-column cells, in either a grid or a list design, and spaces each
 * cell by its column. For each item it sets the new label, image ratio, media icon, placeholder,
 * brand line and title height. It then derives margins from the item's index after any header, its
 * column and MultiColumnSetting. The two designs split the gutter differently.
 */
package jp.tallevel.contents.ui.list

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import jp.tallevel.contents.NewsPageSetting
import jp.tallevel.core.R
import jp.tallevel.core.databinding.ContentNewsCellMultiColumnBinding
import jp.tallevel.core.databinding.NewsEmptyBinding
import jp.tallevel.core.toolkit.str.ClickEventUtils
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.DataModelListAdapter
import jp.tallevel.datamodel.MediaType
import jp.tallevel.datamodel.News
import jp.tallevel.datamodel.extensions.poster

class ContentListMultiColumnAdapter(
    context: Context,
    private val setting: MultiColumnSetting,
    private val newsPageSetting: NewsPageSetting,
    override val listener: BaseContentListAdapter.OnClickListener,
) : BaseContentListAdapter<ContentNewsCellMultiColumnBinding>(
    context = context,
    listener = listener,
    newsPageSetting = newsPageSetting,
) {
    companion object {
        /**
         * Read from resources once, when the companion is first used, and shared by every adapter
         * instance. Only the first row uses it.
         */
        private val VERTICAL_TOP_MARGIN = ResourceUtils.getDimensionPixelSize(R.dimen.default_margin)
    }

    override val dataLayoutResourceId: Int = R.layout.content_news_cell_multi_column

    override fun createDataViewHolder(
        binding: ContentNewsCellMultiColumnBinding,
    ): DataModelListAdapter<News, ContentNewsCellMultiColumnBinding, NewsEmptyBinding>.ViewHolder =
        DataViewHolder(binding)

    inner class DataViewHolder(
        binding: ContentNewsCellMultiColumnBinding,
    ) : DataModelListAdapter<News, ContentNewsCellMultiColumnBinding, NewsEmptyBinding>.DataViewHolder(binding) {
        override fun bind(news: News, position: Int) {
            binding.news = news
            ClickEventUtils.setViewOnClickListener(binding.root) { listener.onDataClick(news, position) }
            // INVISIBLE rather than GONE keeps the label's space, so the layout does not shift
            // between new and old items.
            binding.newLabel.visibility = if (news.isNew) View.VISIBLE else View.INVISIBLE

            // 画像の比率を変換
            newsPageSetting.thumbnailRatio?.let {
                // A zero height is skipped to avoid dividing by zero; a 16:9 setting gives 16f /
                // 9f ≈ 1.78.
                if (it.height > 0) {
                    binding.mainImage.aspectRatio =
                        it.width.toFloat() / it.height.toFloat()
                }
            }

            when {
                news.poster?.mediaType == MediaType.VIDEO -> {
                    binding.mediaIcon.run {
                        visibility = View.VISIBLE
                        setImageResource(R.drawable.ic_play_wh)
                    }
                }

                news.media.count() > 1 -> {
                    binding.mediaIcon.run {
                        visibility = View.VISIBLE
                        setImageResource(R.drawable.ic_multiimages_wh)
                    }
                }

                else -> binding.mediaIcon.visibility = View.GONE
            }
            // Items with no media show the noimage drawable on a clear background; other items
            // keep the app background colour behind the image.
            if (news.media.isEmpty()) {
                binding.mainImage.setBackgroundColor(Color.TRANSPARENT)
                binding.mainImage.setImageResource(R.drawable.noimage)
            } else {
                binding.mainImage.setBackgroundColor(ResourceUtils.getColor(R.color.app_view_background_color))
            }
            binding.contentItem.visibility = if (setting.isGridDesign) View.GONE else View.VISIBLE
            // Grid cells and items without a brand name hide the brand line and give the title
            // three lines with its own top margin; all other items get a two-line title.
            if (setting.isGridDesign || news.brand?.name.isNullOrEmpty()) {
                binding.brandName.visibility = View.GONE

                binding.title.apply {
                    setLines(3)
                    (layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin =
                        ResourceUtils.getDimensionPixelSize(R.dimen.multi_column_title_3line_margin_top)
                }
            } else {
                binding.brandName.visibility = View.VISIBLE

                binding.title.apply {
                    setLines(2)
                    (layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin =
                        ResourceUtils.getDimensionPixelSize(R.dimen.multi_column_title_2line_margin_top)
                }
            }

            // マージンを調整
            // positionはRecyclerViewに設定された位置なので
            // 実際のコンテンツの位置を計算するために
            // HeaderDataの分だけ1を引いている
            val p = position - if (headerData != null) 1 else 0
            val numColumns = setting.numColumns
            // With a header and 3 columns, position 5 gives p = 4 and column 1; any p below 3 is
            // in the first row.
            val column = p % numColumns
            val margin = setting.marginPx
            // This cast has no fallback, so the cell root must carry MarginLayoutParams.
            val params = binding.root.layoutParams as ViewGroup.MarginLayoutParams

            params.topMargin =
                if (p < numColumns) VERTICAL_TOP_MARGIN else margin / 2
            params.bottomMargin = margin / 2
            if (setting.isGridDesign) {
                // In the grid design with margin 30 and 2 columns, column 0 gets left 0 and right
                // 15, and column 1 gets left 15 and right 0. The outer edges are flush and the
                // inner gap is 30.
                params.leftMargin = margin * column / numColumns
                params.rightMargin =
                    margin - margin * (column + 1) / numColumns
            } else {
                // In the list design with the same numbers, column 0 gets left 30 and right 15,
                // and column 1 gets left 15 and right 30. Every edge and gap is then 30.
                params.leftMargin =
                    margin - margin * column / numColumns
                params.rightMargin = margin * (column + 1) / numColumns
            }
            super.bind(news, position)
        }
    }
}
