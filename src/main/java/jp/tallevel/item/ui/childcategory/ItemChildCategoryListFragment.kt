/*
 * Shows a category's child categories, with an optional banner header, in a vertical list, and
 * routes taps to a web site, a URL scheme, search results or another instance of this screen one
 * level deeper. Arguments set by newInstance are read lazily. onViewCreated asks the presenter to
 * call back setupViews, which installs the adapter and hands the child list and banners to the
 * presenter. The presenter passes them back through onDidLoad to fill the adapter. Row and header
 * taps go to the presenter, which chooses the route and calls back openWebView,
 * moveToSearchResults, moveToChildCategoryList or openBanner here.
 */
package jp.tallevel.item.ui.childcategory

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import jp.co.brimetec.engagementanalytics.Event
import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.core.R
import jp.tallevel.core.databinding.FragmentItemChildCategoryBinding
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.kotlin.FragmentBase
import jp.tallevel.datamodel.Banner
import jp.tallevel.datamodel.BannerList
import jp.tallevel.datamodel.ItemCategory
import jp.tallevel.datamodel.extensions.isHttp
import jp.tallevel.item.ui.searchresults.ItemSearchResultsActivity

class ItemChildCategoryListFragment :
    FragmentBase<ItemChildCategoryListContract.View, ItemChildCategoryListContract.Presenter, FragmentItemChildCategoryBinding>(),
    ItemChildCategoryListContract.View, ItemChildCategoryListAdapter.OnClickListener {

    override val viewResourceId = R.layout.fragment_item_child_category

    /**
     * Throws if the fragment was not created through newInstance; the first read happens in
     * onCreate, when the screen view is recorded.
     */
    val category by lazy {
        arguments?.getParcelable<ItemCategory>(BUNDLE_KEY_CATEGORY)
            ?: error("bundle and category must be set")
    }

    val children: List<ItemCategory> by lazy {
        arguments?.getParcelableArrayList<ItemCategory>(BUNDLE_KEY_LIST)
            ?: error("bundle and child category list must be set")
    }
    /**
     * Unlike the two values above this may be null, meaning no banner header is given to the
     * adapter; it is passed unchanged to deeper child screens.
     */
    private val banners by lazy { arguments?.getParcelable<BannerList>(BUNDLE_KEY_BANNERS) }

    fun release() {
        (binding.recyclerView.adapter as? ItemChildCategoryListAdapter)?.release()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setScreen(
            ScreenView(
                ResourceUtils.getString(R.string.ea_item_child_category),
                category.name,
                category.code
            )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.onViewCreated()
    }

    override fun createPresenter() = ItemChildCategoryListPresenter(this)

    override fun setupViews() {
        // When isViewRestored is true, the recycler setup and the data load are both skipped.
        if (isViewRestored) {
            return
        }

        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.isNestedScrollingEnabled = true
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.adapter = ItemChildCategoryListAdapter(context ?: requireContext(), this)
        // The data goes through the presenter and comes back through onDidLoad, so the adapter
        // must be installed before this call or the cast there fails.
        presenter.setListData(children, banners)
    }

    override fun onDidLoad(itemCategoryList: List<ItemCategory>, list: BannerList?) {
        (binding.recyclerView.adapter as ItemChildCategoryListAdapter).append(list, itemCategoryList)
    }

    override fun onDataClick(data: ItemCategory, position: Int) {
        presenter.onDataClick(data)
    }

    override fun onHeaderClick(data: BannerList) {
        // Only the first banner of the header is opened; an empty banner list makes the tap do
        // nothing.
        val banner = data.banners.firstOrNull() ?: return
        presenter.onClickBanner(banner)
    }

    override fun reset() {
        (binding.recyclerView.adapter as ItemChildCategoryListAdapter).reset()
    }

    override fun openBanner(banner: Banner) {
        val url = banner.url ?: return
        // The tap event is built only when the banner has an id; the url and the id, as strings,
        // are the last two Event arguments.
        val event = banner.id?.run {
            Event(
                ResourceUtils.getString(R.string.ea_content_news_banner_category),
                ResourceUtils.getString(R.string.ea_content_news_banner_tap_action),
                url.toString(),
                toString()
            )
        }

        // Only the two handled view types send the event and open the url; any other type does
        // nothing at all.
        when (banner.viewType) {
            Banner.ViewType.WEBVIEW -> {
                event?.let { sendEvent(it) }
                openWebSite(url)
            }
            Banner.ViewType.URL_SCHEME -> {
                event?.let { sendEvent(it) }
                openUrlScheme(url)
            }
            else -> Unit
        }
    }

    override fun openWebView(category: ItemCategory) {
        val url = category.url ?: return
        // A url passing isHttp is logged and opened as a web site; any other url opens as a URL
        // scheme and sends no event.
        if (url.isHttp()) {
            sendOpenWebViewEvent(category)
            openWebSite(url)
        } else {
            openUrlScheme(url)
        }
    }

    override fun moveToSearchResults(category: ItemCategory) {
        startActivity(ItemSearchResultsActivity.createIntent(category))
    }

    override fun moveToChildCategoryList(category: ItemCategory) {
        // This screen's banners are passed down, so each nested level gets the same header.
        startActivity(
            ItemChildCategoryListActivity.createIntent(
                category,
                ArrayList(category.childCategories),
                this.banners
            )
        )
    }

    private fun sendOpenWebViewEvent(category: ItemCategory) = sendEvent(
        Event(
            ResourceUtils.getString(R.string.ea_item_child_category),
            ResourceUtils.getString(R.string.ea_item_open_webview_action),
            category.name, category.code
        )
    )

    companion object {
        private const val BUNDLE_KEY_LIST = "BUNDLE_KEY_LIST"
        private const val BUNDLE_KEY_CATEGORY = "BUNDLE_KEY_CATEGORY"
        private const val BUNDLE_KEY_BANNERS = "BUNDLE_KEY_BANNERS"

        fun newInstance(
            category: ItemCategory,
            list: ArrayList<ItemCategory>,
            banners: BannerList? = null
        ) = ItemChildCategoryListFragment().apply {
            // The keys must match the lazy readers above; banners defaults to null when the caller
            // has none.
            arguments = Bundle().apply {
                putParcelable(BUNDLE_KEY_CATEGORY, category)
                putParcelableArrayList(BUNDLE_KEY_LIST, list)
                putParcelable(BUNDLE_KEY_BANNERS, banners)
            }
        }
    }
}
