/*
 * Hosts the single-column news list by building a ContentListAdapter, wiring the RecyclerView and
 * pull-to-refresh, and turning user actions into presenter calls. A cell tap sends an analytics
 * event and then calls onClickNews. A header tap forwards its first banner, reaching the end of
 * the list asks for the next page, and a swipe asks for a refresh. Instances come from create,
 * which stores the page setting in the fragment arguments.
 */
package jp.tallevel.contents.ui.list

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import jp.co.brimetec.engagementanalytics.Event
import jp.tallevel.contents.NewsPageSetting
import jp.tallevel.core.R
import jp.tallevel.core.databinding.ContentNewsCellBinding
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.datamodel.BannerList
import jp.tallevel.datamodel.News

class ContentListFragment : BaseContentListFragment<ContentNewsCellBinding>() {
    companion object {
        fun create(newsPageSetting: NewsPageSetting):
                ContentListFragment = ContentListFragment().also { fragment ->
            fragment.arguments = createBundle(newsPageSetting)
        }
    }

    override val viewResourceId: Int = R.layout.content_list
    override lateinit var adapter: BaseContentListAdapter<ContentNewsCellBinding>

    override fun setupViews() {
        // When isViewRestored() is true, nothing below runs, so this call does not assign the
        // adapter.
        if (isViewRestored()) return
        val context = this.requireContext()
        adapter = ContentListAdapter(
            context = context,
            newsPageSetting = newsPageSetting,
            listener = object : BaseContentListAdapter.OnClickListener {
                override fun onHeaderClick(data: BannerList) {
                    // Only the header's first banner is used, and an empty banner list makes the
                    // tap do nothing.
                    val banner = data.banners.firstOrNull() ?: return
                    presenter.onClickBanner(banner)
                }

                override fun onDataClick(news: News, position: Int) {
                    // The event's category and action come from string resources, and the news
                    // title and id are sent as text.
                    val event = Event(
                        ResourceUtils.getString(R.string.ea_content_news_list_tap_category),
                        ResourceUtils.getString(R.string.ea_content_news_list_tap_action),
                        news.title,
                        news.id.toString()
                    )
                    sendEvent(event)
                    presenter.onClickNews(news)
                }
            },
        )
        binding.recyclerView.adapter = adapter
        binding.recyclerView.isNestedScrollingEnabled = true
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.layoutManager = LinearLayoutManager(this.context)
        binding.recyclerView.setPadding(
            0, 0, 0,
            ResourceUtils.getDimensionPixelSize(R.dimen.news_one_column_bottom_margin)
        )
        // With clipToPadding off, items scroll through the bottom padding instead of being cut off
        // at it.
        binding.recyclerView.clipToPadding = false
        val layoutManager = binding.recyclerView.layoutManager
        binding.recyclerView.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // 最後の項目が表示されたら次のページを読み込む
                    val linearLayoutManager = layoutManager as? LinearLayoutManager ?: return
                    // With 20 items, a last visible position of 19 passes 19 >= 19. Because
                    // onScrolled fires on every scroll step, onLoadMore can be called several
                    // times while the end stays visible.
                    if (linearLayoutManager.findLastVisibleItemPosition() >= linearLayoutManager.itemCount - 1) {
                        presenter.onLoadMore()
                    }
                }
            }
        )

        binding.swipeRefreshLayout.setOnRefreshListener {
            presenter.onRefresh()
        }
    }
}
