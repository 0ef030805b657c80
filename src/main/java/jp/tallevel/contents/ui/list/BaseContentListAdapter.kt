/*
 * Provides the shared adapter behavior for a news list that can show a banner header above the
 * rows and an empty-state view when there is nothing to show. Subclasses supply only the row
 * layout and row view holder. The header holder shows the banners and passes each tap to the
 * listener's onHeaderClick. The empty holder fills its text from the page setting, and isClickable
 * decides per news item whether a row reacts to taps.
 */
package jp.tallevel.contents.ui.list

import android.content.Context
import androidx.databinding.ViewDataBinding
import jp.tallevel.app.ui.banner.BannerClickListener
import jp.tallevel.contents.NewsPageSetting
import jp.tallevel.core.R
import jp.tallevel.core.databinding.ContentBannerCellBinding
import jp.tallevel.core.databinding.NewsEmptyBinding
import jp.tallevel.core.ui.DataModelListAdapter
import jp.tallevel.core.ui.DataModelListAdapterWithOptionalHeader
import jp.tallevel.datamodel.Banner
import jp.tallevel.datamodel.BannerList
import jp.tallevel.datamodel.News
import jp.tallevel.datamodel.ViewType

abstract class BaseContentListAdapter<DB : ViewDataBinding>(
    context: Context,
    private val newsPageSetting: NewsPageSetting,
    listener: OnClickListener,
) : DataModelListAdapterWithOptionalHeader<BannerList, ContentBannerCellBinding, News, DB, NewsEmptyBinding>(context, listener) {

    /**
     * Kept as a property because the inner view holders cannot reach the constructor parameter;
     * HeaderViewHolder calls onHeaderClick through it.
     */
    val onClickListener: OnClickListener = listener

    override val headerLayoutResourceId: Int = R.layout.content_banner_cell
    override val emptyLayoutResourceId: Int = R.layout.news_empty

    /**
     * NATIVE rows are always clickable, WEBVIEW and URL_SCHEME rows only when they carry a url,
     * and NONE rows never. Because this `when` is an expression over the enum, a new ViewType
     * value will not compile until it is handled here.
     */
    override fun isClickable(news: News, position: Int): Boolean {
        return when (news.viewType) {
            ViewType.NATIVE -> true
            ViewType.WEBVIEW -> news.url != null
            ViewType.URL_SCHEME -> news.url != null
            ViewType.NONE -> false
        }
    }

    override fun createHeaderViewHolder(binding: ContentBannerCellBinding): DataModelListAdapter<News, DB, NewsEmptyBinding>.ViewHolder =
            HeaderViewHolder(binding)

    override fun createEmptyViewHolder(binding: NewsEmptyBinding): DataModelListAdapter<News, DB, NewsEmptyBinding>.ViewHolder =
        EmptyViewHolder(binding)

    inner class HeaderViewHolder(binding: ContentBannerCellBinding) :
            DataModelListAdapterWithOptionalHeader<BannerList, ContentBannerCellBinding, News, DB, NewsEmptyBinding>.HeaderViewHolder(
                binding
            ), BannerClickListener {

        override fun bind(bannerList: BannerList) {
            binding.bannerView.setBanners(bannerList.banners)
            // Registers this holder as the banner view's click target, so taps come back through
            // onBannerClicked.
            binding.bannerView.setOnClickListener(this)
            super.bind(bannerList)
        }

        override fun onBannerClicked(banner: Banner) {
            // Wraps only the tapped banner in a one-element BannerList, so the listener gets that
            // banner rather than the full header list.
            onClickListener.onHeaderClick(BannerList(listOf(banner)))
        }
    }

    inner class EmptyViewHolder(binding: NewsEmptyBinding) :
        DataModelListAdapter<News, DB, NewsEmptyBinding>.EmptyViewHolder(binding) {

        override fun bind() {
            // Both texts come from the page setting, so each page can show its own blank heading
            // and message.
            binding.emptyHeading.text = newsPageSetting.blankHeading
            binding.emptyMessage.text = newsPageSetting.blankMessage
        }
    }

    interface OnClickListener : DataModelListAdapterWithOptionalHeader.OnClickListener<BannerList, News>
}
