/*
 * Shows item categories in one of three layouts picked by the presenter (list, grid or picture
 * card), with banners as an optional header row, plus a search view that takes text queries and
 * barcode scans. After the view is created, the presenter is told and bus subscriptions are set up
 * once; setupViews builds the adapter and layout; the presenter then calls back through the View
 * contract (onDidLoad, setRefreshing, reset, open* and moveTo*). Bus events that arrive while the
 * fragment can't rebuild set shouldRecreateViews, and a return-to-foreground event sets
 * isReturnedToForeground; onResume acts on one of these. Subscriptions live in one
 * CompositeDisposable that is released in onDestroy.
 */
package jp.tallevel.item.ui.category

import android.content.Intent
import android.graphics.Point
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import jp.co.brimetec.engagementanalytics.Event
import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.app.event.FavoriteBrandChangeEvent
import jp.tallevel.app.event.InvokeItemBarcodeScanActivityEvent
import jp.tallevel.app.event.ItemSettingChangeEvent
import jp.tallevel.core.R
import jp.tallevel.core.databinding.FragmentItemCategoryBinding
import jp.tallevel.core.toolkit.rx.RxEventBus
import jp.tallevel.core.toolkit.rx.event.ApplicationLifecycleEvent
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.DataModelListAdapter
import jp.tallevel.core.ui.kotlin.FragmentBase
import jp.tallevel.datamodel.Banner
import jp.tallevel.datamodel.BannerList
import jp.tallevel.datamodel.ItemCategory
import jp.tallevel.datamodel.extensions.isHttp
import jp.tallevel.item.ui.category.ItemCategoryListPresenter.ItemCategoryDisplayType
import jp.tallevel.item.ui.childcategory.ItemChildCategoryListActivity
import jp.tallevel.item.ui.searchresults.ItemGridDecoration
import jp.tallevel.item.ui.searchresults.ItemSearchResultsActivity

class ItemCategoryListFragment : FragmentBase<ItemCategoryListContract.View, ItemCategoryListContract.Presenter, FragmentItemCategoryBinding>(),
    ItemCategoryListContract.View,
    ItemCategoryGridListAdapter.OnClickListener,
    ItemCategoryListAdapter.OnClickListener,
    ItemCategoryPictureCardAdapter.OnClickListener {

    companion object {
        fun newInstance(): ItemCategoryListFragment {
            return ItemCategoryListFragment()
        }
    }

    /**
     * Set to true after the first onDidLoad and never set back to false here.
     */
    override var isLoaded: Boolean = false
    /**
     * Set only by the lifecycle subscription. onResume clears it and notifies the presenter, but
     * only when no rebuild is pending; otherwise it stays set until a later onResume.
     */
    private var isReturnedToForeground = false
    /**
     * Only the GRID branch assigns this; it is kept so onDidLoad can tell the decoration whether a
     * banner header occupies position 0.
     */
    private var itemGridDecoration: ItemGridDecoration? = null
    /**
     * Rebuild request deferred until onResume, set by the settings or favorite brand subscriptions
     * when they can't rebuild at once; setupViews clears it.
     */
    private var shouldRecreateViews = false

    /**
     * Disposed in onDestroy rather than with the view, so subscriptions span view recreation;
     * subscribeEvent runs only when isViewRestored is false.
     */
    private val disposable = CompositeDisposable()

    override val viewResourceId: Int = R.layout.fragment_item_category

    init {
        setScreen(ScreenView(ResourceUtils.getString(R.string.ea_item_index)))
    }

    override fun createPresenter(): ItemCategoryListContract.Presenter = ItemCategoryListPresenter(this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        presenter.onViewCreated()
        // A restored view skips the progress spinner and the re-subscription.
        if (!isViewRestored) {
            binding.progress.visibility = View.VISIBLE
            subscribeEvent()
        }
    }

    override fun onStart() {
        super.onStart()
        presenter.onStart()
    }

    override fun onResume() {
        super.onResume()
        // A pending rebuild takes priority: recreateViews already calls presenter.onRefresh, so
        // the foreground notification is skipped on this pass.
        if (shouldRecreateViews) {
            recreateViews()
            shouldRecreateViews = false
        } else if (isReturnedToForeground) {
            isReturnedToForeground = false
            presenter.onReturnToForeground()
        }
    }

    override fun onDestroy() {
        disposable.dispose()
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is forwarded to the search view without checking requestCode.
        binding.itemSearchView.onActivityResult(requestCode, resultCode, data)
    }

    override fun setupViews() {
        // Passing isViewRestored as skip leaves a restored view's existing adapter and layout
        // untouched; recreateViews calls the private overload with skip = false to force a
        // rebuild.
        setupViews(isViewRestored)
    }

    @Suppress("ComplexMethod")
    private fun setupViews(skip: Boolean) {
        if (skip) return

        // All decorations are removed first because the GRID branch adds a new ItemGridDecoration
        // on every build; without this, rebuilding would stack spacing.
        binding.recyclerView.removeItemDecoration()

        when (presenter.listType) {
            ItemCategoryDisplayType.LIST -> {
                binding.recyclerView.apply {
                    layoutManager = LinearLayoutManager(this@ItemCategoryListFragment.context)
                    isNestedScrollingEnabled = true
                    setHasFixedSize(true)
                    adapter = ItemCategoryListAdapter(this@ItemCategoryListFragment.context ?: requireContext(), this@ItemCategoryListFragment)
                    setPadding(0, 0, 0, ResourceUtils.getDimensionPixelSize(R.dimen.default_bottom_margin))
                    clipToPadding = false
                }
            }
            ItemCategoryDisplayType.GRID -> {
                val spanCount = presenter.listType.lineSize
                binding.recyclerView.apply {
                    layoutManager = GridLayoutManager(this@ItemCategoryListFragment.context, spanCount).apply {
                        spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                            // Full width for every row in the EMPTY state and for position 0 when
                            // headerData exists; otherwise one cell. Example with spanCount 2 and
                            // a banner: position 0 takes 2 spans, positions 1, 2, ... take 1 each.
                            // Any other adapter type gets full width.
                            override fun getSpanSize(position: Int): Int {
                                val adapter = binding.recyclerView.adapter as? ItemCategoryGridListAdapter ?: return spanCount
                                return when (adapter.state) {
                                    DataModelListAdapter.LoadingState.EMPTY -> {
                                        spanCount
                                    }
                                    else -> {
                                        if (adapter.headerData != null && position == 0) spanCount else 1
                                    }
                                }
                            }
                        }
                    }
                    val point = Point(0, 0)
                    // API level R and above read the window bounds; older levels fall back to the
                    // deprecated Display.getSize.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        val bounds = requireActivity().windowManager.currentWindowMetrics.bounds
                        point.x = bounds.width()
                        point.y = bounds.height()
                    } else {
                        @Suppress("DEPRECATION")
                        requireActivity().windowManager.defaultDisplay.getSize(point)
                    }
                    // The width is integer-divided, e.g. 1080 px gives 540.
                    adapter = ItemCategoryGridListAdapter(
                        point.x / 2, // half of the screen width
                        this@ItemCategoryListFragment.context ?: requireContext(),
                        this@ItemCategoryListFragment
                    )
                    // The decoration gets default_margin and GRID.lineSize, and the reference is
                    // kept for onDidLoad.
                    itemGridDecoration = ItemGridDecoration(
                        this@ItemCategoryListFragment.resources.getDimensionPixelSize(R.dimen.default_margin),
                        ItemCategoryDisplayType.GRID.lineSize
                    ).also { addItemDecoration(it) }
                }
            }
            ItemCategoryDisplayType.PICTURE_CARD -> {
                val pictureCardStyle = presenter.pictureCardStyle
                binding.recyclerView.apply {
                    adapter = ItemCategoryPictureCardAdapter(this@ItemCategoryListFragment.context ?: requireContext(), this@ItemCategoryListFragment, pictureCardStyle)
                    layoutManager = LinearLayoutManager(this@ItemCategoryListFragment.context)
                    isNestedScrollingEnabled = true
                    setHasFixedSize(true)
                }
            }
            else -> {}
        }

        // Applied after every layout branch. A new scroll listener is added on each build.
        binding.recyclerView.apply {
            isNestedScrollingEnabled = true
            setHasFixedSize(true)
            addOnScrollListener(ItemCategoryListScrollListener())
        }

        binding.swipeRefreshLayout.setOnRefreshListener {
            presenter.onRefresh()
        }

        binding.itemSearchView.run {
            // With a null itemServiceLocator, scan types are set to null and submitted queries or
            // barcodes count as not consumed.
            visibility = if (presenter.isShowSearchView()) View.VISIBLE else View.GONE
            setScanTypes(presenter.itemServiceLocator?.scanBarcodeType)

            setTextListener(object : ItemSearchView.OnTextListener {
                // Logs the query as the event label, then lets the locator handle it; focus and
                // keyboard are dropped only when the locator reports it consumed the query.
                // Returns true even when the fragment isn't added.
                override fun onTextSubmitted(queryString: String?): Boolean {
                    if (isAdded) {
                        val event = Event(
                            category = ResourceUtils.getString(R.string.ea_item_index),
                            action = ResourceUtils.getString(R.string.ea_item_query_action),
                            label = queryString
                        )
                        sendEvent(event)
                        val isConsuned = presenter.itemServiceLocator?.onQuerySubmitted(requireContext(), queryString) ?: false
                        if (isConsuned) {
                            binding.itemSearchView.clearFocus()
                            binding.root.hideKeyboard()
                        }
                    }
                    return true
                }

                // The raw barcode goes into the event value with a null label, then it is mapped
                // through mapDetectedBarcode before onBarcodeDetected sees it.
                override fun onBarcodeSubmitted(barcodeString: String?): Boolean {
                    if (isAdded) {
                        val event = Event(
                            category = ResourceUtils.getString(R.string.ea_item_index),
                            action = ResourceUtils.getString(R.string.ea_item_barcode_scan_action),
                            label = null,
                            value = barcodeString
                        )
                        sendEvent(event)
                        val mappingCode = presenter.itemServiceLocator?.mapDetectedBarcode(barcodeString)
                        val isConsuned = presenter.itemServiceLocator?.onBarcodeDetected(requireContext(), mappingCode) ?: false
                        if (isConsuned) {
                            binding.itemSearchView.clearFocus()
                            binding.root.hideKeyboard()
                        }
                    }
                    return true
                }
            })
        }

        // Focus moves to the list so the search view doesn't keep it after a rebuild.
        binding.recyclerView.requestFocus()

        shouldRecreateViews = false
    }

    /**
     * An empty banner list becomes null, so adapters get no header. For example, zero banners
     * gives appendIfChanged(null, list) and setHasBanner(false) in GRID. The adapter type decides
     * the call; an unknown adapter receives nothing, but isLoaded is still set.
     */
    override fun onDidLoad(banners: List<Banner>, itemCategoryList: List<ItemCategory>) {
        val adapter = binding.recyclerView.adapter
        val bannerList = if (banners.isNotEmpty()) BannerList(banners) else null
        when (adapter) {
            is ItemCategoryListAdapter -> {
                adapter.appendIfChanged(bannerList, itemCategoryList)
            }
            is ItemCategoryPictureCardAdapter -> {
                adapter.appendIfChanged(bannerList, itemCategoryList)
            }
            is ItemCategoryGridListAdapter -> {
                adapter.appendIfChanged(bannerList, itemCategoryList)
                itemGridDecoration?.setHasBanner(bannerList != null)
            }
        }
        isLoaded = true
    }

    /**
     * The progress spinner, shown only on first creation, is hidden once any refresh ends; it is
     * not shown again here.
     */
    override fun setRefreshing(refreshing: Boolean) {
        binding.swipeRefreshLayout.isRefreshing = refreshing
        if (!refreshing) {
            binding.progress.visibility = View.GONE
        }
    }

    /**
     * The presenter decides what a tap leads to; focus then returns to the list and the keyboard
     * is hidden.
     */
    override fun onDataClick(category: ItemCategory, position: Int) {
        presenter.onDataClick(category)
        binding.recyclerView.run {
            hideKeyboard()
            requestFocus()
        }
    }

    override fun onHeaderClick(data: BannerList) {
        // Only the first banner is forwarded; an empty list does nothing.
        data.banners.firstOrNull()?.let {
            presenter.onClickBanner(it)
            binding.recyclerView.run {
                hideKeyboard()
                requestFocus()
            }
        }
    }

    override fun reset() {
        when (val adapter = binding.recyclerView.adapter) {
            is ItemCategoryListAdapter -> {
                adapter.reset()
            }
            is ItemCategoryGridListAdapter -> {
                adapter.reset()
            }
            is ItemCategoryPictureCardAdapter -> {
                adapter.reset()
            }
        }
    }

    /**
     * No URL means nothing happens. An analytics event is built only when the banner has an id,
     * and is sent only for WEBVIEW and URL_SCHEME; other view types neither send nor open.
     */
    override fun openBanner(banner: Banner) {
        val url = banner.url ?: return
        val event = if (banner.id != null) {
            Event(
                category = ResourceUtils.getString(R.string.ea_content_news_banner_category),
                action = ResourceUtils.getString(R.string.ea_content_news_banner_tap_action),
                label = url.toString(),
                value = banner.id.toString()
            )
        } else {
            null
        }
        when (banner.viewType) {
            Banner.ViewType.WEBVIEW -> {
                event?.run { sendEvent(this) }
                openWebSite(url)
            }
            Banner.ViewType.URL_SCHEME -> {
                event?.run { sendEvent(this) }
                openUrlScheme(url)
            }
            else -> {}
        }
    }

    override fun openWebView(category: ItemCategory) {
        val url = category.url ?: return
        // URLs where isHttp() is true are logged and opened as a website; any other URL is opened
        // as a URL scheme without an event.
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

    /**
     * The banners currently held by whichever adapter is active are passed on, so the child screen
     * receives the same header data; an unknown adapter passes null. Child categories are copied
     * into an ArrayList for the intent.
     */
    override fun moveToChildCategoryList(category: ItemCategory) {
        val adapter = binding.recyclerView.adapter
        val banner = when (adapter) {
            is ItemCategoryListAdapter -> adapter.bannerList
            is ItemCategoryPictureCardAdapter -> adapter.bannerList
            is ItemCategoryGridListAdapter -> adapter.bannerList
            else -> null
        }
        startActivity(ItemChildCategoryListActivity.createIntent(category, ArrayList(category.childCategories), banner))
    }

    /**
     * refreshPresenter is called before setupViews so the listType and pictureCardStyle read there
     * come after it; skip = false forces a rebuild even for a restored view, and onRefresh then
     * reloads data into the new adapter.
     */
    private fun recreateViews() {
        refreshPresenter()
        setupViews(skip = false)
        presenter.onRefresh()
    }

    /**
     * Removing index 0 until the count reaches zero avoids shifting indexes while removing.
     */
    private fun RecyclerView.removeItemDecoration() {
        while (itemDecorationCount > 0) {
            removeItemDecorationAt(0)
        }
    }

    private fun sendOpenWebViewEvent(category: ItemCategory) {
        val event = Event(
            category = ResourceUtils.getString(R.string.ea_item_child_category),
            action = ResourceUtils.getString(R.string.ea_item_open_webview_action),
            label = category.name,
            value = category.code
        )
        sendEvent(event)
    }

    /**
     * All four subscriptions deliver on the main thread, so they may touch the view directly.
     */
    private fun subscribeEvent() {
        disposable.add(
            RxEventBus.toFlowable(ApplicationLifecycleEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Other transitions are ignored.
                    if (it.transition == ApplicationLifecycleEvent.Transition.RETURNED_TO_FOREGROUND) {
                        isReturnedToForeground = true
                    }
                }
        )
        disposable.add(
            RxEventBus.toFlowable(ItemSettingChangeEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // A rebuild happens now when either isBinding or isAdded holds; only when both
                    // are false is it deferred to onResume.
                    if (isBinding || isAdded) {
                        recreateViews()
                    } else {
                        shouldRecreateViews = true
                    }
                }
        )
        disposable.add(
            RxEventBus.toFlowable(FavoriteBrandChangeEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Unlike the settings event, both isBinding and isAdded must hold to rebuild
                    // now (with a snackbar); otherwise it is deferred and no snackbar is shown.
                    if (isBinding && isAdded) {
                        showSnackbar(ResourceUtils.getString(R.string.item_tab_updating_message))
                        recreateViews()
                    } else {
                        shouldRecreateViews = true
                    }
                }
        )
        disposable.add(
            RxEventBus.toFlowable(InvokeItemBarcodeScanActivityEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // When neither isBinding nor isAdded holds, the request is dropped, not
                    // deferred.
                    if (isBinding || isAdded) {
                        binding.itemSearchView.invokeBarcodeScanActivity()
                    }
                }
        )
    }
}
