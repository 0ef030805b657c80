/*
 * Sets up the picture-card news list screen. A vertical RecyclerView gets a
 * ContentListPictureCardAdapter, a scroll listener and swipe-to-refresh. Taps, pulls and banner
 * clicks are forwarded to the presenter, and news taps are also logged as analytics events first.
 */
package jp.tallevel.contents.ui.list

import androidx.recyclerview.widget.LinearLayoutManager

import jp.co.brimetec.engagementanalytics.Event
import jp.tallevel.annotations.OpenForTesting
import jp.tallevel.contents.NewsPageSetting
import jp.tallevel.core.R
import jp.tallevel.core.databinding.ContentNewsPictureCardCellBinding
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.datamodel.BannerList
import jp.tallevel.datamodel.News

@OpenForTesting
open class ContentListPictureCardFragment : BaseContentListFragment<ContentNewsPictureCardCellBinding>() {
    companion object {
        /**
         * The page setting is stored in the fragment arguments built by createBundle, so the
         * fragment is created with its setting already attached rather than having it set
         * afterwards.
         */
        fun create(newsPageSetting: NewsPageSetting) = ContentListPictureCardFragment().apply {
            arguments = createBundle(newsPageSetting)
        }
    }

    override val viewResourceId = R.layout.content_list

    override lateinit var adapter: BaseContentListAdapter<ContentNewsPictureCardCellBinding>
    override fun setupViews() {
        // When isViewRestored is true, all wiring below is skipped. The adapter, listeners and
        // padding are not set again, and nothing is added a second time.
        if (isViewRestored) {
            return
        }

        val context = requireContext()
        val newsPageSetting = newsPageSetting
        val listener = object : BaseContentListAdapter.OnClickListener {
            override fun onHeaderClick(data: BannerList) {
                // Only the first banner of the header is used; an empty banner list makes the tap
                // do nothing.
                val banner = data.banners.firstOrNull() ?: return
                presenter.onClickBanner(banner)
            }

            override fun onDataClick(news: News, position: Int) {
                // The tap is logged with resource-defined category and action strings plus the
                // news title and id before the presenter handles navigation.
                val event = Event(
                    ResourceUtils.getString(R.string.ea_content_news_list_tap_category),
                    ResourceUtils.getString(R.string.ea_content_news_list_tap_action),
                    news.title,
                    news.id.toString()
                )
                sendEvent(event)
                presenter.onClickNews(news)
            }
        }
        adapter = ContentListPictureCardAdapter(context, newsPageSetting, listener)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.isNestedScrollingEnabled = true
        // This tells RecyclerView that changes to its items do not change its own size, so it can
        // skip a layout pass when items change.
        binding.recyclerView.setHasFixedSize(true)

        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        // The layout manager must be assigned on the line above first, because the scroll listener
        // is handed whatever layoutManager currently holds.
        binding.recyclerView.addOnScrollListener(ContentListPictureCardScrollListener(this, binding.recyclerView.layoutManager))

        binding.swipeRefreshLayout.setOnRefreshListener {
            presenter.onRefresh()
        }

        // The bottom padding together with clipToPadding = false lets items scroll through the
        // padding area, so the last card can rise clear of the bottom margin.
        binding.recyclerView.setPadding(
            0,
            0,
            0,
            ResourceUtils.getDimensionPixelSize(R.dimen.news_default_bottom_margin)
        )
        binding.recyclerView.clipToPadding = false
    }
}
