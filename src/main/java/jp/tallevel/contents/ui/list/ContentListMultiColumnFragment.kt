/*
 * Shows news items in a grid whose column count comes from a MultiColumnSetting stored in the
 * fragment arguments by create. setupViews builds a ContentListMultiColumnAdapter and hands it
 * click callbacks that forward to the presenter. It then puts the adapter into a
 * GridLayoutManager, where a span lookup lets the header or the empty view fill a whole row. Last,
 * it attaches a scroll listener and a pull-to-refresh handler.
 */
package jp.tallevel.contents.ui.list

import android.os.Parcelable

import androidx.recyclerview.widget.GridLayoutManager

import jp.co.brimetec.engagementanalytics.Event
import jp.tallevel.contents.NewsPageSetting
import jp.tallevel.core.R
import jp.tallevel.core.databinding.ContentNewsCellMultiColumnBinding
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.DataModelListAdapter
import jp.tallevel.datamodel.BannerList
import jp.tallevel.datamodel.News

class ContentListMultiColumnFragment : BaseContentListFragment<ContentNewsCellMultiColumnBinding>() {
    override val viewResourceId: Int = R.layout.content_list
    override lateinit var adapter: BaseContentListAdapter<ContentNewsCellMultiColumnBinding>

    /**
     * Read from the arguments on first access. It throws IllegalStateException when the arguments
     * are absent, when the key is missing, or when the stored Parcelable is not a
     * MultiColumnSetting, so the fragment must be built through create.
     */
    private val columnSetting: MultiColumnSetting by lazy {
        (arguments ?: throw IllegalStateException("arguments must be set."))
            .getParcelable<Parcelable>(COLUMN_SETTING_KEY) as? MultiColumnSetting
            ?: throw IllegalStateException("setting must be set in arguments.")
    }

    override fun setupViews() {
        // On a restored view, nothing below runs, so the adapter, layout manager and listeners are
        // assigned only on the non-restored path.
        if (isViewRestored) {
            return
        }
        adapter = ContentListMultiColumnAdapter(
            requireContext(),
            columnSetting,
            newsPageSetting,
            object : BaseContentListAdapter.OnClickListener {
                override fun onHeaderClick(data: BannerList) {
                    // Only the first banner is acted on, and an empty banner list makes the header
                    // tap do nothing.
                    data.banners.firstOrNull()?.let {
                        presenter.onClickBanner(it)
                    }
                }
                override fun onDataClick(news: News, position: Int) {
                    // The analytics event uses the news title as its label and the id as its
                    // value, and it is sent before the presenter handles navigation.
                    sendEvent(Event(
                        category = ResourceUtils.getString(R.string.ea_content_news_list_tap_category),
                        action = ResourceUtils.getString(R.string.ea_content_news_list_tap_action),
                        label = news.title,
                        value = news.id.toString()
                    ))
                    presenter.onClickNews(news)
                }
            }
        )
        binding.recyclerView.adapter = adapter
        binding.recyclerView.apply {
            isNestedScrollingEnabled = true
            setHasFixedSize(true)
            setPadding(
                0,
                0,
                0,
                ResourceUtils.getDimensionPixelSize(R.dimen.news_default_bottom_margin)
            )
            clipToPadding = false

            val gridLayoutManager = GridLayoutManager(this@ContentListMultiColumnFragment.context, columnSetting.numColumns)
            // The empty view and the header span the whole row
            gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // When the adapter is EMPTY, every position spans all columns. Otherwise only
                    // position 0, and only when header data exists, spans the full row. With 3
                    // columns and a header, position 0 gets span 3 and each later item gets span
                    // 1, giving three items per row.
                    return when (this@ContentListMultiColumnFragment.adapter.state) {
                        DataModelListAdapter.LoadingState.EMPTY -> columnSetting.numColumns
                        else -> if (this@ContentListMultiColumnFragment.adapter.headerData != null && position == 0) columnSetting.numColumns else 1
                    }
                }
            }
            layoutManager = gridLayoutManager
        }
        // This must run after layoutManager is set above, because the listener receives the grid
        // manager from the RecyclerView.
        binding.recyclerView.addOnScrollListener(
            ContentListMultiColumnScrollListener(
                this,
                binding.recyclerView.layoutManager
            )
        )
        binding.swipeRefreshLayout.setOnRefreshListener {
            presenter.onRefresh()
        }
    }

    companion object {
        private const val COLUMN_SETTING_KEY = "column_setting"
        /**
         * Adds the column setting to the base bundle built from newsPageSetting, which is what
         * lets columnSetting resolve later.
         */
        fun create(newsPageSetting: NewsPageSetting, columnSetting: MultiColumnSetting): ContentListMultiColumnFragment {
            return ContentListMultiColumnFragment().apply {
                arguments = BaseContentListFragment.createBundle(newsPageSetting).apply {
                    putParcelable(COLUMN_SETTING_KEY, columnSetting)
                }
            }
        }
    }
}
