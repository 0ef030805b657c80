/*
 * Shows one category's items as a two-column grid and acts as the MVP View for the screen. It
 * forwards lifecycle, pull-to-refresh, scroll and click events to the presenter. The category
 * arrives in the fragment arguments and is set in onCreate, which also records a screen view. The
 * presenter then drives rendering: onDidLoad appends pages to the adapter, showTotalNumber fills
 * the header count, and the empty-view methods switch between the list and the message. Title
 * changes go through the host ItemSearchResultsActivity and are skipped under any other host.
 */
package jp.tallevel.item.ui.searchresults

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.core.R
import jp.tallevel.core.databinding.FragmentItemSearchResultsBinding
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.kotlin.FragmentBase
import jp.tallevel.datamodel.Item
import jp.tallevel.datamodel.ItemCategory
import jp.tallevel.datamodel.ItemSummary
import jp.tallevel.item.ui.itemdetail.ItemDetailActivity

class ItemSearchResultsFragment :
    FragmentBase<ItemSearchResultsContract.View, ItemSearchResultsContract.Presenter, FragmentItemSearchResultsBinding>(),
    ItemSearchResultsContract.View,
    ItemSearchResultsGridListAdapter.OnClickListener {

    companion object {

        /**
         * Key inside the fragment's own arguments Bundle, separate from the activity's Intent
         * extra even though the string is the same.
         */
        private const val BUNDLE_KEY_CATEGORY = "BUNDLE_KEY_CATEGORY"

        // 商品一覧の列数
        private const val SEARCH_RESULT_COLS = 2

        /**
         * カテゴリを渡してインスタンスを生成します。
         *
         * @param itemCategory カテゴリ
         * @return ItemSearchResultsFragment
         */
        fun newInstance(itemCategory: ItemCategory?) =
            ItemSearchResultsFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(
                        BUNDLE_KEY_CATEGORY,
                        itemCategory
                    )
                }
            }
    }

    override val viewResourceId = R.layout.fragment_item_search_results

    /**
     * Assigned only in setupViews, so onDidLoad must not be reached before setupViews has built
     * the adapter.
     */
    private lateinit var adapter: ItemSearchResultsGridListAdapter

    override var category: ItemCategory? = null
        set(value) {
            // Setting a non-null category also registers a ScreenView built from its name and
            // code. Setting null only clears the field.
            field = value
            // ScreenViewの設定
            value?.let {
                setScreen(
                    ScreenView(
                        ResourceUtils.getString(R.string.ea_item_search_results),
                        it.name,
                        it.code
                    )
                )
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Throws when the fragment was created without arguments, so it must be made through
        // newInstance. A null or missing category still yields null without error.
        category = (arguments ?: throw IllegalStateException("arguments must be set."))
            .getParcelable(BUNDLE_KEY_CATEGORY)
    }

    override fun createPresenter(): ItemSearchResultsContract.Presenter =
        ItemSearchResultsPresenter(this)

    override fun onStart() {
        super.onStart()

        presenter.onStart()
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Called after super, so the view and binding exist when the presenter reacts.
        presenter.onViewCreated()
    }

    override fun setupViews() {
        // When isViewRestored is true, nothing below runs. No adapter, item decoration, scroll
        // listener or refresh listener is added a second time.
        if (isViewRestored) {
            return
        }

        // ページタイトルを表示する
        showPageTitle()

        with(requireContext()) {
            // Inside with, this is the Context, while the listener is the fragment. The same
            // column count goes to the adapter, the layout manager and the decoration so the grid
            // stays consistent.
            adapter = ItemSearchResultsGridListAdapter(SEARCH_RESULT_COLS, this, this@ItemSearchResultsFragment)
            binding.recyclerView.layoutManager = GridLayoutManager(this, SEARCH_RESULT_COLS)
        }

        binding.recyclerView.adapter = adapter
        binding.recyclerView.isNestedScrollingEnabled = true
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.addItemDecoration(
            ItemGridDecoration(
                resources.getDimensionPixelSize(R.dimen.default_margin),
                SEARCH_RESULT_COLS
            )
        )
        // The listener gets both the fragment and the grid layout manager, so it can report scroll
        // position back to this view.
        binding.recyclerView.addOnScrollListener(
            ItemSearchResultsScrollListener(
                this,
                binding.recyclerView.layoutManager
            )
        )

        // The spinner stays visible until the presenter calls setRefreshing(false).
        binding.swipeRefreshLayout.setOnRefreshListener { presenter.onRefresh() }
    }

    /**
     * A null category or name leaves the current title unchanged, because setPageTitle ignores
     * null.
     */
    override fun showPageTitle() {
        (activity as? ItemSearchResultsActivity)?.setPageTitle(category?.name)
    }

    override fun setupTitle(title: String) {
        (activity as? ItemSearchResultsActivity)?.setPageTitle(title)
    }

    override fun showTotalNumber(totalNumber: Int) {
        binding.numTotal.text = totalNumber.toString()
    }

    override fun onDidLoad(itemList: List<ItemSummary>) {
        adapter.append(itemList)
    }

    override fun setRefreshing(refreshing: Boolean) {
        binding.swipeRefreshLayout.isRefreshing = refreshing
    }

    /**
     * The position is dropped; the presenter only needs the clicked item.
     */
    override fun onDataClick(data: ItemSummary, position: Int) {
        presenter.onDataClick(data)
    }

    override fun showEmptyView() {
        binding.recyclerView.visibility = android.view.View.GONE
        binding.emptyMessage.visibility = android.view.View.VISIBLE
    }

    override fun hideEmptyView() {
        binding.recyclerView.visibility = android.view.View.VISIBLE
        binding.emptyMessage.visibility = android.view.View.GONE
    }

    override fun reset() {
        (binding.recyclerView.adapter as ItemSearchResultsGridListAdapter).reset()
    }

    override fun moveToDetail(item: ItemSummary) {
        // Requires the item to actually be an Item instance; any other ItemSummary throws
        // ClassCastException here.
        startActivity(ItemDetailActivity.createIntent(item as Item))
    }
}
