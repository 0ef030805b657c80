/*
 * Binds each news row for the content list: the data, the image aspect ratio, the tap handler, a
 * media-type badge and a top margin that only the first news row enlarges. The header, empty-state
 * and click rules come from BaseContentListAdapter.
 */
package jp.tallevel.contents.ui.list

import android.content.Context
import android.view.View
import android.view.ViewGroup
import jp.tallevel.contents.NewsPageSetting
import jp.tallevel.core.R
import jp.tallevel.core.databinding.ContentNewsCellBinding
import jp.tallevel.core.databinding.NewsEmptyBinding
import jp.tallevel.core.toolkit.str.ClickEventUtils
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.DataModelListAdapter
import jp.tallevel.datamodel.MediaType
import jp.tallevel.datamodel.News
import jp.tallevel.datamodel.extensions.aspectRatio
import jp.tallevel.datamodel.extensions.defaultThumbnailRatio
import jp.tallevel.datamodel.extensions.poster

class ContentListAdapter(
    context: Context,
    private val newsPageSetting: NewsPageSetting,
    override val listener: BaseContentListAdapter.OnClickListener
) : BaseContentListAdapter<ContentNewsCellBinding>(context, newsPageSetting, listener) {

    override val dataLayoutResourceId = R.layout.content_news_cell

    override fun createDataViewHolder(binding: ContentNewsCellBinding): DataModelListAdapter<News, ContentNewsCellBinding, NewsEmptyBinding>.ViewHolder =
        DataViewHolder(binding)

    inner class DataViewHolder(binding: ContentNewsCellBinding) : 
        DataModelListAdapter<News, ContentNewsCellBinding, NewsEmptyBinding>.DataViewHolder(
            binding
        ) {

        // Holds the row's margin from its layout, captured on first bind. Holders are recycled and
        // the first row's margin is overwritten, so without this a holder once used for the first
        // row would keep the larger margin.
        private var defaultTopMargin: Int? = null

        override fun bind(news: News, position: Int) {
            binding.news = news

            // The page-wide ratio wins over the item's default; if both are null the image gets a
            // null aspect ratio.
            val ratio = newsPageSetting.thumbnailRatio ?: news.defaultThumbnailRatio
            binding.mainImage.aspectRatio = ratio?.aspectRatio

            // Set again on every bind, so the captured news and position match the row currently
            // shown.
            ClickEventUtils.setViewOnClickListener(binding.root) {
                listener.onDataClick(news, position)
            }

            // A video poster shows the play icon whatever the media count. Otherwise more than one
            // media shows the multi-image icon, e.g. an image poster with 3 media, and a single
            // media item hides the icon.
            when (news.poster?.mediaType) {
                MediaType.VIDEO -> {
                    binding.mediaIcon.visibility = View.VISIBLE
                    binding.mediaIcon.setImageResource(R.drawable.ic_play_wh)
                }
                else -> {
                    if (news.media.size > 1) {
                        binding.mediaIcon.visibility = View.VISIBLE
                        binding.mediaIcon.setImageResource(R.drawable.ic_multiimages_wh)
                    } else {
                        binding.mediaIcon.visibility = View.GONE
                    }
                }
            }

            // Assumes the row's layout params are MarginLayoutParams; the cast throws otherwise.
            val layoutParams = binding.root.layoutParams as ViewGroup.MarginLayoutParams
            val baseTopMargin = defaultTopMargin ?: layoutParams.topMargin.also { defaultTopMargin = it }
            // Subtracts the header slot when a header is present: with banners, position 1 gives 1
            // - 1 = 0 and gets the extra margin; without banners, position 0 does.
            if (position - (if (headerData == null) 0 else 1) == 0) {
                // Only the first item gets the extra top margin; other rows get their original
                // margin back.
                layoutParams.topMargin = ResourceUtils.getDimensionPixelSize(R.dimen.default_margin)
            } else {
                layoutParams.topMargin = baseTopMargin
            }

            // Called after the row-specific setup above.
            super.bind(news, position)
        }
    }
}
