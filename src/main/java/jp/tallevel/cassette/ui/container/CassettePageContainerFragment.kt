/*
 * Hosts a cassette layout as a row of tabs in a ViewPager2, with an optional search bar above
 * them, and keeps that UI in step with the layout data, deeplink and favorite events, and the
 * back/forward state of each page's web view. The view is only built once layout data arrives,
 * from either the presenter's fetch (onFetchLayout) or the repository LiveData (observeLayout),
 * and setup or refreshTabs then create the adapter and tab mediator. Many callbacks can arrive
 * before the adapter exists, so they check adapter.isInitialized and then return, retry with a
 * delay, or wait. currentLayoutId tracks which layout the first cassette tab has pushed, and the
 * search bar, query text and pushed state all depend on whether it equals startLayoutId.
 * layoutDataMap keeps the last layout seen per id so each new one can be compared with it.
 */
package jp.tallevel.cassette.ui.container

import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayoutMediator
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import jp.co.brimetec.engagementanalytics.Event
import jp.tallevel.app.event.CassetteLayoutDeeplinkEvent
import jp.tallevel.app.event.CassetteTabsRefreshRequestEvent
import jp.tallevel.app.event.FavoriteMyBrandChangeEvent
import jp.tallevel.app.event.RxFavoriteStoresChangeEvent
import jp.tallevel.brand.ui.page.BrandPageInterface
import jp.tallevel.cassette.BaseCassetteModule
import jp.tallevel.cassette.core.data.CassettePage
import jp.tallevel.cassette.repository.CassetteLayoutRepository
import jp.tallevel.cassette.ui.CassetteTabContainerInterface
import jp.tallevel.cassette.ui.page.CassettePageInterface
import jp.tallevel.cassette.ui.page.CassettePageViewModel
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.databinding.FragmentCassetteContainerBinding
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.rx.RxEventBus
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.kotlin.FragmentBase
import jp.tallevel.core.ui.toolbar.MainToolbarContainerListener
import jp.tallevel.datamodel.cassette.CassetteGroup
import jp.tallevel.datamodel.cassette.Layout
import jp.tallevel.datamodel.cassette.SearchBar
import jp.tallevel.datamodel.cassette.WebView
import jp.tallevel.item.ui.category.ItemSearchView
import jp.tallevel.webview.MGReWebViewViewInterface
import jp.tallevel.webview.ui.base.WebViewContainerInterface
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Implements the web view navigation interface by delegating to the page fragment currently shown
 * in the pager.
 */
class CassettePageContainerFragment : FragmentBase<
        CassettePageContainerContract.View,
        CassettePageContainerContract.Presenter,
        FragmentCassetteContainerBinding>(),
    CassettePageContainerContract.View,
    CassettePageFragmentPagerAdapter.OnTabTitleChangeListener,
    MGReWebViewViewInterface, CassetteTabContainerInterface {

    companion object {
        private const val KEY_LAYOUT_ID = "KEY_LAYOUT_ID"
        private const val KEY_GROUP_ID = "KEY_GROUP_ID"
        private const val KEY_PUSH_LAYOUT_ID = "KEY_PUSH_LAYOUT_ID"
        /**
         * Sentinel id given to a placeholder copy of the layout after a favorite change. The next
         * comparison then always sees a difference, and showRefreshTabMessage can tell the change
         * came from a refresh.
         */
        private const val REFRESH_LAYOUT_ID = -9223372036854775798

        fun isRefreshLayoutId(layoutId: Long?): Boolean = layoutId == REFRESH_LAYOUT_ID

        /**
         * Pairs a deeplink event with the elapsedRealtime at which it was received, for duplicate
         * detection.
         */
        private data class LastReceivedEvent(
            val event: CassetteLayoutDeeplinkEvent,
            val at: Long
        )

        /**
         * Held in the companion object, so the map is shared by every instance in the process and
         * outlives any single fragment. It is keyed by start layout id.
         */
        private val lastReceivedEvent =  mutableMapOf<Long, LastReceivedEvent>()

        /**
         * Returns true when an equal event for the same layout arrived less than 1000 ms ago. The
         * stored time is refreshed on every call, including skipped ones. Example: the same event
         * at 5000, 5600 and 6400 ms is handled once and then skipped twice, because each gap is
         * under 1000 ms from the previous receipt.
         */
        private fun shouldSkipReceivedEvent(layoutId: Long, event: CassetteLayoutDeeplinkEvent): Boolean {
            val lastEvent = lastReceivedEvent[layoutId]
            lastReceivedEvent[layoutId] = LastReceivedEvent(event, SystemClock.elapsedRealtime())
            return lastEvent != null && lastEvent.event == event && SystemClock.elapsedRealtime() - lastEvent.at < 1000
        }

        /**
         * Optional ids are written only when non-null, so their absence in the bundle is what the
         * getters below report as null.
         */
        fun newInstance(layoutId: Long, groupId: Long? = null, pushLayoutId: Long? = null): CassettePageContainerFragment {
            return CassettePageContainerFragment().apply {
                arguments = Bundle().apply {
                    putLong(KEY_LAYOUT_ID, layoutId)
                    groupId?.let { putLong(KEY_GROUP_ID, it) }
                    pushLayoutId?.let { putLong(KEY_PUSH_LAYOUT_ID, it) }
                }
            }
        }

        /**
         * Throws only when the bundle itself is null. A bundle without the key yields 0, because
         * Bundle.getLong defaults to 0.
         */
        fun getLayoutId(arguments: Bundle?): Long = arguments?.getLong(KEY_LAYOUT_ID)
            ?: throw IllegalArgumentException("layoutId is not found.")

        /**
         * The number passed as the default is treated as "not set" and mapped to null. A stored id
         * equal to that number would also read as null.
         */
        fun getGroupId(arguments: Bundle?): Long? = arguments?.getLong(KEY_GROUP_ID, -0x7fffffffffffffff)
            ?.takeIf { it != -0x7fffffffffffffff }

        fun getPushLayoutId(arguments: Bundle?): Long? = arguments?.getLong(KEY_PUSH_LAYOUT_ID, -0x7fffffffffffffff)
            ?.takeIf { it != -0x7fffffffffffffff }
    }

    /**
     * The first read also seeds currentLayoutId. onCreate reads it through
     * BaseCassetteModule.setCreated, so currentLayoutId is non-null from then on.
     */
    private val startLayoutId: Long by lazy {
        getLayoutId(arguments).also {
            currentLayoutId = it
        }
    }
    /**
     * Layout id currently shown in the first cassette tab. It equals startLayoutId when no layout
     * is pushed.
     */
    private var currentLayoutId: Long? = null
    override val viewResourceId: Int = R.layout.fragment_cassette_container
    private val compositeDisposable = CompositeDisposable()
    /**
     * Main-thread scope used only by the deeplink handler to wait for the adapter. It is cancelled
     * in onDestroy.
     */
    private val adapterWaitScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    /**
     * Lets onResume skip its refetch on the first resume, because onViewCreated has already
     * fetched.
     */
    private var isFirst: Boolean = true

    override fun createPresenter(): CassettePageContainerContract.Presenter = CassettePageContainerPresenter(this)

    private lateinit var mediator: TabLayoutMediator

    private var layoutData: Layout? = null
    /**
     * Shared by setup's retries (at most three, while the count is 0 to 2) and
     * onPageStackChanged's retries. setup resets it to 0 when it completes.
     */
    private var setupRetryCount: Int = 0  // setup()のリトライカウンター
    /**
     * Keyed by layout id. setLayoutData adds entries, and the favorite handler overwrites the
     * start layout's entry with a placeholder.
     */
    private val layoutDataMap: MutableMap<Long, Layout?> = mutableMapOf()
    private var reservedTransitionTabId: Long? = null
    /**
     * Query typed in the start layout's search bar, kept while a pushed page is shown so it can be
     * restored on return.
     */
    private var savedDefaultSearchBarQueryString: String = ""
    /**
     * Query submitted while in the pushed state. It is reapplied once by setPushedPageHasSearchBar
     * and then cleared.
     */
    private var currentPushedSearchBarQueryString: String = ""
    private var pushedSearchBar: SearchBar? = null

    /**
     * タブを再生成する必要があるかどうかのフラグ
     */
    internal var shouldRecreateViews = false

    /**
     * True when the app's primary color is white. It switches the tab coloring and the thin top
     * border styling.
     */
    private val isHeaderDefaultColor: Boolean by lazy {
        ResourceUtils.getColor(R.color.app_primary_color) == ResourceUtils.getColor(R.color.white)
    }

    /**
     * Pages are derived anew on each read. A null layout gives no pages, while a loaded layout
     * with no groups gives one page built from an empty group, so the pager still has something to
     * show.
     */
    private val tabSettings: List<CassettePage>
        get() {
            if (layoutData?.groups?.isEmpty() == true) {
                return listOf(CassettePage(
                    title = null,
                    image = null,
                    cassetteGroup = CassetteGroup.createEmptyGroup()
                ))
            }

            val groups = layoutData?.groups ?: listOf()
            return groups.map {
                CassettePage(
                    title = it.name, image = it.image?.url, cassetteGroup = it
                )
            }
        }

    private val startLayoutName: String?
        get() = layoutData?.name

    private val repository: CassetteLayoutRepository
        get() = CassetteLayoutRepository

    private fun isShowSearchView(): Boolean = searchBar != null

    /**
     * Looked up from the root view on each access. requireViewById throws if the id is not present
     * in that hierarchy.
     */
    private val appBarLayout: AppBarLayout
        get() = container.rootView.requireViewById<AppBarLayout>(R.id.appBarLayout)

    private val toolbar: Toolbar
        get() = container.rootView.requireViewById<Toolbar>(R.id.toolbar)

    /**
     * Null when the pager position is out of range, the adapter is a different type, or the
     * current page fragment does not implement the web view interface.
     */
    private val currentMGReWebViewViewInterface: MGReWebViewViewInterface?
        get() {
            val pos = binding.viewPager.currentItem
            val adapter = binding.viewPager.adapter
            return if (0 <= pos && adapter != null && pos < adapter.itemCount && adapter is CassettePageFragmentPagerAdapter) {
                adapter.getFragment(pos) as? MGReWebViewViewInterface
            } else {
                null
            }
        }

    /**
     * Assigned by setup and replaced by refreshTabs. Code that may run earlier checks
     * isInitialized first.
     */
    internal lateinit var adapter: CassettePageFragmentPagerAdapter

    /**
     * Scoped to the activity, so these view models are shared with the page fragments that report
     * scroll state and layouts.
     */
    val containerViewModel: CassettePageContainerViewModel by activityViewModels()
    private val pageViewModel: CassettePageViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BaseCassetteModule.setCreated(startLayoutId, true)
        // Subscriptions start before the view exists, so their handlers guard against a missing
        // adapter.
        subscribeEvent()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        binding.itemSearchView.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Updates the current layout and records it by its own id. A null value clears layoutData but
     * leaves the map untouched.
     */
    private fun setLayoutData(value: Layout?) {
        layoutData = value
        value?.let { layoutDataMap[it.id] = it }
    }

    private val defaultSearchBar: SearchBar?
        get() = layoutData?.header as? SearchBar

    /**
     * The start layout's header bar is used while no layout is pushed; otherwise the bar reported
     * by the pushed page is used.
     */
    private val searchBar: SearchBar?
        get() {
            val start = startLayoutId
            val current = currentLayoutId
            return if (start == current) defaultSearchBar else pushedSearchBar
        }

    /**
     * Builds the pager, tabs and search view from the current layoutData. If the activity is not
     * attached yet, it retries every 500 ms, at most three times, unless the fragment is detached.
     */
    private fun setup() {
        if (activity == null) {
            if (!isDetached && setupRetryCount <= 2) {
                setupRetryCount++
                binding.root.postDelayed({ setup() }, 500)
            }
            return
        }
        activity?.invalidateOptionsMenu()

        // WebViewFragmentからの戻るイベントを監視
        observeViewPagerState()
        setupSearchView()

        // Read once into a local, because each property read builds a new list.
        val tabSettings = this.tabSettings
        val isShowTabbar = tabSettings.count() > 1
        binding.tabs.visibility = if (isShowTabbar) View.VISIBLE else View.GONE
        binding.tabBorder.visibility = if (isShowTabbar) View.VISIBLE else View.GONE
        // The border between the search view and the tabs appears only when both are shown.
        binding.topBorder.visibility =
            if (isShowSearchView() && isShowTabbar) View.VISIBLE else View.GONE
        if (isHeaderDefaultColor) {
            binding.topBorder.setBackgroundColor(ResourceUtils.getColor(R.color.black))
            binding.topBorder.alpha = 0.45f
            // The height is set in pixels, giving a one-pixel line.
            binding.topBorder.layoutParams.height = 1
        }
        adapter = CassettePageFragmentPagerAdapter(
            this, startLayoutId, startLayoutName, tabSettings
        )
        binding.viewPager.adapter = adapter
        // Keeps ViewPager2 from saving and restoring its own page state, so pages come only from
        // the adapter built here.
        binding.viewPager.isSaveEnabled = false
        // Keeps every tab's page alive. With no tabs, 1 is used because ViewPager2 rejects a limit
        // of 0.
        binding.viewPager.offscreenPageLimit = if (tabSettings.isNotEmpty()) tabSettings.size else 1
        binding.viewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        // Tabs that show an image get no text. setImageTab supplies their custom view.
        mediator =
            TabLayoutMediator(binding.tabs, binding.viewPager) { tab, position ->
                tab.text = if (!adapter.showImageView(position)) adapter.tabs[position].title else null
            }
        mediator.attach()
        setImageTab()
        binding.viewPager.registerOnPageChangeCallback(onPageChangeCallback)

        // initial position
        val initSelectId = getGroupId(arguments)
        if (initSelectId != null) {
            // A group id with no matching tab gives -1, and the pager stays on its first page.
            val index = tabSettings.indexOfFirst { page -> page.cassetteGroup.id == initSelectId }
            if (0 <= index && index < tabSettings.count()) {
                binding.viewPager.setCurrentItem(index, false)
            }
        }

        val pushLayoutId = getPushLayoutId(arguments)
        if (pushLayoutId != null) {
            // Pushing a layout always goes through the first cassette page fragment.
            val index = adapter.findFirstCassettePageFragment()
            if (0 <= index && index < adapter.itemCount) {
                binding.viewPager.setCurrentItem(index, false)
                // Posted so the page fragment exists after setCurrentItem before it is looked up
                // and asked to push.
                binding.viewPager.post {
                    (adapter.getFragment(index) as? CassettePageInterface)?.let {
                        currentLayoutId = pushLayoutId
                        it.onDeeplinkTrigger()
                        it.pushLayout(pushLayoutId)
                    }
                }
            }
        }

        // アプリ復元し時も重複イベント発火を防ぐためリセットする
        resetArguments()

        // Cleared only after a full setup, so a later wait in setup or onPageStackChanged again
        // gets its full budget of retries.
        setupRetryCount = 0
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        when (isViewRestored()) {
            true -> {
                // アプリ復元時のコンテナ画面表示
                onPageChangeCallback.reset()
                observeLayout()
                observeViewPagerState()
            }
            // A fresh view fetches the start layout. The result arrives in onFetchLayout, and the
            // repository LiveData may also deliver it.
            false -> {
                presenter.fetchLayout(startLayoutId)
                observeLayout()
            }
        }
    }

    override fun showProgress() {
        binding.loadingView.visibility = View.VISIBLE
    }

    override fun hideProgress() {
        binding.loadingView.visibility = View.GONE
    }

    override fun onFetchLayout(layoutData: Layout) {
        // Null on the first fetch for this id. Null differs from the fetched layout, so the first
        // fetch always runs setup.
        val orgLayout = layoutDataMap[layoutData.id]
        setLayoutData(layoutData)
        hideProgress()

        // 現在画面のタブの情報とフェッチした最新のタブ情報に差分があるか調べる
        if (orgLayout != layoutData) {
            // No snackbar appears on a first fetch, because showRefreshTabMessage only shows it
            // when the old layout carries REFRESH_LAYOUT_ID.
            val message = ResourceUtils.getString(R.string.cassette_tab_updating_message)
            showRefreshTabMessage(message, orgLayout)
            setup()
        }
    }

    /**
     * The searchBar parameter shadows the property of the same name inside this method.
     */
    override fun setPushedPageHasSearchBar(searchBar: SearchBar?) {
        pushedSearchBar = searchBar
        setupSearchView()

        // Back on the start layout, the query stashed when leaving is restored and then forgotten.
        if (startLayoutId == currentLayoutId) {
            binding.topBorder.visibility = if (isShowSearchView()) View.VISIBLE else View.GONE
            binding.itemSearchView.queryString = savedDefaultSearchBarQueryString
            savedDefaultSearchBarQueryString = ""
            return
        }

        // Example: the user types "shoes" in the start layout's bar and a page is pushed. "shoes"
        // is stashed and the field is cleared. Returning to the start layout later restores
        // "shoes".
        if(currentPushedSearchBarQueryString.isNotEmpty()) {
            binding.itemSearchView.queryString = currentPushedSearchBarQueryString
            currentPushedSearchBarQueryString = ""
        } else {
            // Only the first non-empty default query is stashed, so pushing a second layout does
            // not overwrite it with an empty value.
            val queryString = binding.itemSearchView.queryString
            if (savedDefaultSearchBarQueryString.isEmpty() && queryString.isNotEmpty()) {
                savedDefaultSearchBarQueryString = queryString
            }
            binding.itemSearchView.queryString = ""
        }
        binding.topBorder.visibility = if (searchBar == null) View.GONE else View.VISIBLE
    }

    /**
     * Keeps only the layout id, which startLayoutId needs to remain readable.
     */
    private fun resetArguments() {
        arguments?.clear()
        arguments?.putLong(KEY_LAYOUT_ID, startLayoutId)
    }

    override fun onResume() {
        super.onResume()
        setupCustomTabBehavior()
        // Later resumes refetch only when no layout is pushed, so a pushed page is not rebuilt
        // underneath the user.
        if (isFirst) isFirst = false else {
            if (startLayoutId == currentLayoutId) {
                presenter.fetchLayout(currentLayoutId ?: startLayoutId)
            }
        }
    }

    private fun showToolbarIcon(show: Boolean) {
        (activity as? MainToolbarContainerListener)?.showToolbarIcon(show)
    }

    /**
     * Gives the toolbar icon and navigation control back to the activity, since this fragment may
     * have hidden or taken them.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        showToolbarIcon(true)
        val con = activity as? WebViewContainerInterface
        con?.setNavigationControllable(true)
    }

    /**
     * Ends the event subscriptions and any pending wait for the adapter.
     */
    override fun onDestroy() {
        BaseCassetteModule.setCreated(startLayoutId, false)
        compositeDisposable.dispose()
        adapterWaitScope.cancel()
        super.onDestroy()
    }

    private fun subscribeEvent() {
        Flowable.merge(
            RxEventBus.toFlowable(FavoriteMyBrandChangeEvent::class.java),
            RxEventBus.toFlowable(RxFavoriteStoresChangeEvent::class.java)
        ).observeOn(AndroidSchedulers.mainThread()).subscribe {
            // A favorite change leaves any pushed layout and returns to the start layout.
            currentLayoutId = startLayoutId
            // The placeholder has no groups and carries REFRESH_LAYOUT_ID. If the next layout has
            // the start layout's id, it is compared against this placeholder and differs, which
            // triggers the refresh message and a rebuild.
            layoutDataMap[startLayoutId] = layoutData?.copy(id = REFRESH_LAYOUT_ID, groups = emptyList())
            setLayoutData(layoutData?.copy(id = REFRESH_LAYOUT_ID, groups = emptyList()))
            presenter.onFavoriteChanged()
        }.addTo(compositeDisposable)

        RxEventBus.toFlowable(CassetteLayoutDeeplinkEvent::class.java).observeOn(AndroidSchedulers.mainThread())
            .subscribe { event ->
                /**
                 * 指定レイアウトIDへの遷移処理
                 */
                fun transit() {
                    // When the target is the root layout itself, only the tab is switched: the tab
                    // whose group id matches, or else the first tab.
                    if (event.rootLayoutId == event.targetLayoutId) {
                        val pos = adapter.tabs.indexOfFirst { it.cassetteGroup.id == event.groupId }
                        if (0 <= pos) {
                            binding.viewPager.setCurrentItem(pos, false)
                        } else {
                            binding.viewPager.setCurrentItem(0, false)
                        }
                        return
                    }
                    // Any other target is pushed into the first cassette page fragment, after a
                    // post so the page exists once it is selected.
                    val firstIndex = adapter.findFirstCassettePageFragment()
                    if (0 <= firstIndex) {
                        binding.viewPager.setCurrentItem(firstIndex, false)
                        binding.viewPager.post {
                            (adapter.getFragment(firstIndex) as? CassettePageInterface)?.let {
                                this.currentLayoutId = event.targetLayoutId
                                it.pushLayout(event.targetLayoutId)
                            }
                        }
                    } else {
                        MGReLogger.w("CassettePageContainerFragment: not found target layoutId=${event.targetLayoutId}")
                    }
                }

                // Events for other root layouts belong to other container instances.
                if (event.rootLayoutId != startLayoutId) return@subscribe
                // Duplicate detection runs before the adapter check, so a repeated event is
                // dropped even while the adapter is still awaited.
                if (shouldSkipReceivedEvent(startLayoutId, event)) return@subscribe

                if (this::adapter.isInitialized) {
                    transit()
                } else {
                    // The wait loop polls every 100 ms with no limit. The scope is cancelled in
                    // onDestroy, so it polls until setup creates the adapter or the fragment is destroyed.
                    adapterWaitScope.launch {
                        // adapterの初期化を待ってから遷移する
                        while (!this@CassettePageContainerFragment::adapter.isInitialized) {
                            delay(100)
                        }
                        transit()
                    }
                }
            }.addTo(compositeDisposable)

        RxEventBus.toFlowable(CassetteTabsRefreshRequestEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { event ->
                if (event.rootLayoutId == this.startLayoutId) {
                    // Posted so the rebuild runs after the current message on the main thread.
                    binding.root.post{
                        setup()
                    }
                }
            }.addTo(compositeDisposable)
    }

    /**
     * Delegates to the current page's web view. Without one, the interface's default
     * implementation is used.
     */
    override fun goBack(): Boolean {
        val wvc = currentMGReWebViewViewInterface
        return wvc?.goBack() ?: super<MGReWebViewViewInterface>.goBack()
    }

    override fun goForward(): Boolean {
        val wvc = currentMGReWebViewViewInterface
        return wvc?.goForward() ?: super<MGReWebViewViewInterface>.goForward()
    }

    override fun canGoBack(): Boolean {
        val wvc = currentMGReWebViewViewInterface
        return wvc?.canGoBack() ?: super<MGReWebViewViewInterface>.canGoBack()
    }

    override fun canGoForward(): Boolean {
        val wvc = currentMGReWebViewViewInterface
        return wvc?.canGoForward() ?: super<MGReWebViewViewInterface>.canGoForward()
    }

    /**
     * Updates tabs, swipe input, search view and loading view from a page's navigation state. Only
     * events from the page currently shown are applied.
     */
    override fun onPageStackChanged(canGoBack: Boolean, hashCode: Int, onWebView: Boolean) {
        // adapter初期化前にWebViewのナビゲーションイベントが来た場合はリトライ
        if (!this::adapter.isInitialized) {
            MGReLogger.w("onPageStackChanged[${setupRetryCount}]: adapter is not initialized.")
            // These retries call onPageStackChanged with only two arguments. Each retry counts
            // towards the same limit as setup's retries.
            if (setupRetryCount > 3) return
            setupRetryCount++
            binding.root.postDelayed({
                onPageStackChanged(canGoBack, hashCode)
            }, 600)
            return
        }

        // An absent fragment gives hash 0, which is not expected to match the caller's hash, so
        // the event is ignored.
        val pos = binding.viewPager.currentItem
        // 現在位置に対応するFragmentのhashCodeを取得
        val fragmentHashCode = adapter.getFragment(pos)?.hashCode() ?: 0

        // 現在のFragmentと異なる場合は何もしない
        if (fragmentHashCode != hashCode) return
        // ツールバーアイコンの表示を切り替える
        showToolbarIcon(onWebView || !canGoBack)

        // ルートページの場合のみタブを表示する
        val isRootPage = !canGoBack
        // Tabs and their border show only on a page's root, and only when there is more than one
        // tab.
        binding.tabs.visibility = if (adapter.itemCount > 1 && isRootPage) View.VISIBLE else View.GONE
        binding.tabBorder.visibility = if (adapter.itemCount > 1 && isRootPage) View.VISIBLE else View.GONE
        binding.topBorder.visibility = if (isShowSearchView() && isRootPage) View.VISIBLE else View.GONE
        // スクロール途中の場合は無効化しない
        val positionOffset = containerViewModel.positionOffset.value?: 0f
        // Example: with an offset of 0.4 while a page can go back, swipe input is left unchanged.
        // With an offset of 0 it is disabled, and on a root page it is always enabled.
        if (isRootPage || positionOffset <= 0.001f) {
            binding.viewPager.isUserInputEnabled = isRootPage
        }
        // ItemSearchViewの表示制御
        if (onWebView) {
            // Inside a web view the search bar shows only at the root. Other pages show it
            // whenever a bar is configured.
            binding.itemSearchView.visibility =
                if (isRootPage && isShowSearchView()) View.VISIBLE else View.GONE
        } else {
            binding.itemSearchView.visibility =
                if (isShowSearchView()) View.VISIBLE else View.GONE
        }
        updateLoadingStatusView(pos)
    }

    /**
     * Forwards load progress to the activity's indicator, but only from the page currently shown.
     */
    override fun onChangeIndicatorProgress(newProgress: Int, hashCode: Int) {
        if (!this::adapter.isInitialized) return
        val pos = binding.viewPager.currentItem
        // 現在位置に対応するFragmentのhashCodeを取得
        val fragmentHashCode = adapter.getFragment(pos)?.hashCode() ?: 0

        // 現在のFragmentと異なる場合は何もしない
        if (fragmentHashCode != hashCode) return
        (activity as? WebViewContainerInterface)?.setIndicatorProgress(newProgress)
        updateLoadingStatusView(pos)
    }


    // 現在のタブのページングのレイアウトIDを保持する
    override fun setCurrentLayout(layoutId: Long) {
        // The search bar property switches between the default and the pushed bar according to
        // this value.
        currentLayoutId = layoutId
        // 戻る/ホームで開始レイアウトに戻ったときは検索バーも復元
        if (layoutId == startLayoutId) {
            // Passing null clears the pushed bar and takes the branch that restores the default
            // query.
            setPushedPageHasSearchBar(null)
        }
    }

    /**
     * currentLayoutId is null only before startLayoutId is first read, and that case also counts
     * as pushed.
     */
    override fun isInPushedState(): Boolean = currentLayoutId == null || currentLayoutId != startLayoutId

    override fun showTabs(show: Boolean) {
        // Parsed as (visibility == VISIBLE) == show, so nothing changes when the tabs are already
        // in the requested state.
        if (binding.tabs.visibility == View.VISIBLE == show) return
        binding.tabs.visibility = if (show) View.VISIBLE else View.GONE
        binding.viewPager.isUserInputEnabled = show
        binding.topBorder.visibility = if (isShowSearchView() && show) View.VISIBLE else View.GONE
    }

    /**
     * ViewPager2's first child is its internal RecyclerView, which is the view that intercepts
     * swipes.
     */
    override fun onRequestDisallowIntercept(disallowIntercept: Boolean) {
        val child = binding.viewPager.getChildAt(0)
        if (child is RecyclerView) {
            child.requestDisallowInterceptTouchEvent(disallowIntercept)
        }
    }

    /**
     * Applies the current search bar's configuration and installs a fresh listener. Each call
     * replaces the previous listener.
     */
    private fun setupSearchView() {
        this.binding.itemSearchView.visibility = if (isShowSearchView()) View.VISIBLE else View.GONE

        // Hiding the bar also drops its query, so no stale text remains when a bar appears again.
        if (!isShowSearchView()) {
            this.binding.itemSearchView.queryString = ""
        }

        this.searchBar?.let { searchBar ->

            this.binding.itemSearchView.apply {
                reader = searchBar.reader
                // A missing reader or an unknown reader type disables barcode scanning.
                setBarcodeType(
                    when(searchBar.reader?.type) {
                        SearchBar.ReaderType.BARCODE -> ItemSearchView.UserSpecificBarcodeType.Barcode
                        SearchBar.ReaderType.QR -> ItemSearchView.UserSpecificBarcodeType.Qr
                        SearchBar.ReaderType.AUTO -> ItemSearchView.UserSpecificBarcodeType.Both
                        else -> ItemSearchView.UserSpecificBarcodeType.None
                    }
                )
                setHint(searchBar.placeholderText)
                binding.itemSearchView.visibility = if (isShowSearchView()) View.VISIBLE else View.GONE
            }
        }

        binding.itemSearchView.setTextListener(object : ItemSearchView.OnTextListener {
            // The locator is read once per listener, that is, once per setupSearchView call.
            val locator = MGReBaseApplication.instance.cassetteLocator

            // Returns true on every path, including when the fragment is no longer added.
            override fun onTextSubmitted(queryString: String?): Boolean {
                if (!isAdded()) return true

                // 遷移中状態の場合はクエリ文字を保存しておく
                if (isInPushedState()) {
                    // Saved so that setPushedPageHasSearchBar can reapply the query when the
                    // pushed page reports its bar.
                    currentPushedSearchBarQueryString = queryString ?: ""
                }
                // アナリティクス送信
                val event = Event(
                    ResourceUtils.getString(R.string.ea_event_cassette_query_category),
                    ResourceUtils.getString(R.string.ea_event_cassette_query_action),
                    queryString,
                    null
                )
                sendEvent(event)

                // Reads the bar at submit time, which can be the default or the pushed one.
                // Nothing is sent to the locator when that bar has no url.
                val currentSearchBar = searchBar
                currentSearchBar?.url?.toString()?.let { url ->
                    if (locator.onQuerySubmitted(requireContext(), url, queryString)) {
                        binding.itemSearchView.clearFocus()
                        hideKeyboard(binding.root)
                    }
                }
                return true
            }

            override fun onBarcodeSubmitted(barcodeString: String?): Boolean {
                if (!isAdded()) return true

                // アナリティクス送信
                val event = Event(
                    ResourceUtils.getString(R.string.ea_event_cassette_barcode_scan_category),
                    ResourceUtils.getString(R.string.ea_event_cassette_barcode_scan_action),
                    null,
                    barcodeString
                )
                sendEvent(event)

                val currentSearchBar = searchBar
                currentSearchBar?.reader?.url?.toString()?.let { url ->
                    val mappedCode = locator.mapDetectedBarcode(barcodeString)
                    if (locator.onBarcodeDetected(requireContext(), url, mappedCode)) {
                        binding.itemSearchView.clearFocus()
                        hideKeyboard(binding.root)
                    }
                }

                return true
            }
        })
    }

    private fun setupCustomTabBehavior() {
        if (!this::adapter.isInitialized) return
        val mgreWebViewInterface = currentMGReWebViewViewInterface
        val canGoBack = mgreWebViewInterface?.canGoBack() ?: false
        val tabCount = adapter.itemCount
        // Tabs are shown only when there is more than one tab and the current page is a web view
        // at its root. Pages without the web view interface hide the tabs.
        val show = tabCount > 1 && mgreWebViewInterface != null && !canGoBack
        binding.tabs.visibility = if (show) View.VISIBLE else View.GONE
        if (show) {
            // タブを再描画する
            binding.tabs.invalidate()
        }
    }

    override fun onTabTitleChange(position: Int, title: String?) {
        // attach re-creates every tab through the mediator's strategy, which drops custom views,
        // so setImageTab reapplies them afterwards.
        mediator.detach()
        binding.tabs.getTabAt(position)?.text = title
        mediator.attach()
        setImageTab()
    }

    /**
     * タブを再生成する。ページャーの初期位置は指定しない
     */
    private fun refreshTabs() {
        // Clears the flag first, so the onPageSelected that fires during the rebuild does not
        // trigger another rebuild.
        shouldRecreateViews = false  // フラグをリセット
        // Rebuilds the adapter and mediator on the next main-thread pass. Unlike setup, it does
        // not apply the group or push arguments, and the page position is not kept.
        binding.viewPager.post {
            // コールバックを解除してから全Fragmentをクリア
            binding.viewPager.unregisterOnPageChangeCallback(onPageChangeCallback)
            adapter.clearAllFragments()
            val tabSettings = this.tabSettings
            // The old adapter's fragments are cleared before the replacement adapter takes over
            // the pager.
            adapter =
                CassettePageFragmentPagerAdapter(this, startLayoutId, startLayoutName, tabSettings)
            binding.viewPager.adapter = adapter
            binding.viewPager.isSaveEnabled = false
            binding.viewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
            binding.viewPager.offscreenPageLimit = if (tabSettings.isNotEmpty()) tabSettings.size else 1
            mediator = TabLayoutMediator(
                binding.tabs, binding.viewPager
            ) { tab, position ->
                tab.text = if (!adapter.showImageView(position)) adapter.tabs[position].title else null
            }
            mediator.attach()
            // タブの切り替え可否を見る
            setupCustomTabBehavior()
            setImageTab()
            // コールバックを再登録する
            binding.viewPager.registerOnPageChangeCallback(onPageChangeCallback)
        }
    }

    private val onPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        // -1 means no page has been handled yet, so the next selection is always processed.
        private var currentPosition = -1

        fun reset() {
            currentPosition = -1
        }

        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            // While a rebuild is pending, selecting any page rebuilds the tabs instead of updating
            // them.
            if (shouldRecreateViews) {
                refreshTabs()
                return
            }
            // Repeated selection of the same page is ignored.
            if (currentPosition == position) return
            currentPosition = position
            setupCustomTabBehavior()
            updateLoadingStatusView(position)
        }
    }

    /**
     * タブのイメージを制御する
     */
    private fun setImageTab() {
        // Installs image tab views and picks the color scheme. The image scheme is used when the
        // header color is white or when any tab has a valid image title; otherwise text colors are
        // used.
        val count = adapter.itemCount
        (0 until count).forEach { i ->
            val view = adapter.getImageTabView(context, i)
            view?.let { binding.tabs.getTabAt(i)?.customView = it }
        }

        // すべてのタブの設定を見る
        val isImageConfig = if (!isHeaderDefaultColor) adapter.anyImageTitleValid() else true

        // 画像かテキストかで色を切り替える
        val tabsBackgroundColor =
            if (isImageConfig) R.color.app_primary_color else R.color.app_main_color
        val tabsTextColor =
            if (isImageConfig) R.color.app_sub_element_color else R.color.medium_contrast_main
        val indicatorColor = if (isImageConfig) R.color.app_main_color else R.color.contrast_main

        binding.tabs.apply {
            setBackgroundColor(ResourceUtils.getColor(tabsBackgroundColor))
            setSelectedTabIndicatorColor(ResourceUtils.getColor(indicatorColor))
            setTabTextColors(
                ResourceUtils.getColor(tabsTextColor),
                ResourceUtils.getColor(indicatorColor)
            )
        }
    }

    // Viewの生成前はbinding.root.postで再試行する
    private fun observeViewPagerState() {
        // Retries on the next main-thread pass until the view exists, because viewLifecycleOwner
        // requires one.
        if (view == null) {
            binding.root.post { observeViewPagerState() }
            return
        }
        // Each time the pager settles, the current page's web view state is replayed through
        // onPageStackChanged, so the tabs and search bar match the page now shown.
        containerViewModel.state.observe(viewLifecycleOwner) { state ->
            if (state == ViewPager2.SCROLL_STATE_IDLE && this::adapter.isInitialized) {
                val currentFragment = adapter.getFragment(binding.viewPager.currentItem)
                (currentFragment as? MGReWebViewViewInterface)?.let { webViewFragment ->
                    onPageStackChanged(webViewFragment.canGoBack(), webViewFragment.hashCode())
                }
            }
        }
    }

    /**
     * Only pages implementing BrandPageInterface control the loading view. A null isLoading leaves
     * the view as it is.
     */
    private fun updateLoadingStatusView(pos: Int) {
        val fragment = adapter.getFragment(pos)
        (fragment as? BrandPageInterface)?.isLoading()?.let {
            binding.loadingView.visibility = if (it) View.VISIBLE else View.GONE
        }
    }

    /**
     * Observes the start layout from the repository. Each emission is published to the shared page
     * view model, and the view is rebuilt only when the tabs changed.
     */
    private fun observeLayout() {
        /**
         * Tab情報の変更を比較するための比較メソッド
         * cassettesを除いたgroupsを比較する
         */
        fun isTabsModified(layout1: Layout?, layout2: Layout?): Boolean {
            // Cassettes are removed before comparing, so changes only to a group's cassettes do
            // not count as a tab change.
            val newCassetteGroup = layout1?.groups?.map {
                it.copy(
                    _cassettes = listOf(),
                )
            }

            val defaultCassetteGroup = layout2?.groups?.map { it.copy(
                _cassettes = listOf(),
            ) }

            return newCassetteGroup != defaultCassetteGroup
        }

        // cassetteが空のタブについて、新しいレイアウトにWebViewが含まれる場合は更新する
        fun shouldModify(layout1: Layout?, layout2: Layout?): Boolean {
            // Example: the old groups are [A with no cassettes, B], and the new A contains a
            // WebView. Index 0 is checked, the WebView is found, and the result is true.
            if (layout2 == null) return false
            val modifyIndexes = layout1?.groups?.mapIndexedNotNull { index, group ->
                index.takeIf { group._cassettes.isEmpty() }
            }
            modifyIndexes?.forEach {
                // Guards against the new layout having fewer groups than the old one.
                if (it < layout2.groups.size) {
                    layout2.groups[it].cassettes.forEach {
                        if (it is WebView) {
                            return true
                        }
                    }
                }
            }
            return false
        }

        repository.getLayoutLiveData(startLayoutId)
            .observe(viewLifecycleOwner) { next ->
                val prev = layoutDataMap[next.id]
                // Every emission is published, even one equal to the previous, so the pages always
                // receive the latest groups.
                next.groups.forEachIndexed { i, group ->
                    pageViewModel.updateLayout(next.id, tabIdx = i, group)
                }

                // Mirrors tabSettings, which shows one page built from an empty group when the
                // layout has no groups.
                if (next.groups.isEmpty()) {
                    pageViewModel.updateLayout(
                        next.id,
                        tabIdx = 0,
                        CassetteGroup.createEmptyGroup()
                    )
                }

                // The comparison uses the entry stored under the new layout's own id.
                if (next == prev) return@observe

                // 現在画面のタブの情報とフェッチした最新のタブ情報に差分があるか調べる
                setLayoutData(next)
                if (isTabsModified(prev, next) || shouldModify(prev, next)) {
                    // An existing layout gets an in-place rebuild. With no previous entry, the
                    // view is built for the first time.
                    if (prev != null) {
                        val message = ResourceUtils.getString(R.string.cassette_tab_updating_message)
                        showRefreshTabMessage(message, prev)
                        refreshTabs()
                    } else {
                        setup()
                    }
                }

                setupSearchView()
            }
    }

    private fun showRefreshTabMessage(message: String, oldLayout: Layout? = null) {
        // The snackbar appears only when the old layout is the favorite-change placeholder and the
        // presenter allows it. The message is logged in every case.
        if (isRefreshLayoutId(oldLayout?.id) && presenter.shouldResetSnackBarMessage()) {
            showSnackbar(message)
        }
        MGReLogger.d(message)
    }
}
