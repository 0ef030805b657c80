/*
 * Shows one bottom-tab slot's content pages in a horizontal ViewPager2, with a TabLayout that
 * mirrors it. The pages are built from the news tab setting that AppConfigurationsManager returns
 * for newsBottomTabIndex. Back and forward navigation go to the current page fragment when it
 * implements MGReWebViewViewInterface. Event-bus subscriptions live from onCreate to onDestroy and
 * either switch pages or rebuild the adapter through refreshTabs. Scroll state and offsets go to
 * an activity-scoped view model. When scrolling goes idle, onPageStackChanged hides the tabs and
 * locks swiping while the current page can go back.
 */
package jp.tallevel.contents.ui.container

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayoutMediator
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import jp.tallevel.app.event.AccountStatusChangeEvent
import jp.tallevel.app.event.FavoriteBrandChangeEvent
import jp.tallevel.app.event.StartNotificationEvent
import jp.tallevel.app.manager.AppConfigurationsManager
import jp.tallevel.contents.ContentListDeepLinkTabTransitionEvent
import jp.tallevel.contents.ContentListDeepLinkTransitionEvent
import jp.tallevel.contents.ContentListTabInterface
import jp.tallevel.contents.ContentsListTabExt
import jp.tallevel.core.R
import jp.tallevel.core.databinding.FragmentContentBinding
import jp.tallevel.core.toolkit.rx.RxEventBus
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.kotlin.ViewDataBindingFragment
import jp.tallevel.datamodel.NewsSetting
import jp.tallevel.webview.MGReWebViewViewInterface

class ContentListContainerFragment : ViewDataBindingFragment<FragmentContentBinding>(),
    MGReWebViewViewInterface, ContentContainerInterface {
    override val viewResourceId: Int = R.layout.fragment_content

    /**
     * Looked up from the container's root view on every access; the `!!` throws if the view is
     * absent.
     */
    private val appBarLayout: AppBarLayout
        get() = container.rootView.findViewById<AppBarLayout>(R.id.appBarLayout)!!

    private val toolbar: Toolbar
        get() = container.rootView.findViewById<Toolbar>(R.id.toolbar)!!

    /**
     * Selects which bottom tab's settings this fragment shows; it is 0 when there are no arguments
     * or the key is missing.
     */
    private val newsBottomTabIndex: Int by lazy {
        arguments?.getInt(KEY_NEWS_BOTTOM_TAB_INDEX) ?: 0
    }

    private lateinit var adapter: ContentListFragmentPagerAdapter
    private val disposable = CompositeDisposable()
    /**
     * Tab id from a deep link that is waiting for the next refreshTabs to move the pager;
     * refreshTabs clears it.
     */
    private var reservedTransitionTabId: Int? = null
    private val containerViewModel: ContentPageContainerViewModel by activityViewModels()
    /**
     * Set when a favorite-brand or account event arrives while the view is not bound, so
     * isNewsTabSettingModified reports true and onResume rebuilds the tabs.
     */
    private var shouldRecreateViews = false

    companion object {
        private const val KEY_BOTTOM_TAB_NAME = "key_bottom_tab_name"
        private const val KEY_NEWS_BOTTOM_TAB_INDEX = "key_news_bottom_item_index"
        /**
         * The index stored here is read back lazily as newsBottomTabIndex.
         */
        fun newInstance(tabName: String, index: Int) = ContentListContainerFragment().apply {
            val args = Bundle()
            args.putString(KEY_BOTTOM_TAB_NAME, tabName)
            args.putInt(KEY_NEWS_BOTTOM_TAB_INDEX, index)
            arguments = args
        }
    }

    /**
     * Gives null when the pager has no adapter, the current item is outside the adapter, the
     * adapter is another type, or the page fragment does not implement the interface.
     */
    private fun getCurrentMGReWebViewViewInterface(): MGReWebViewViewInterface? {
        val binding = binding
        val item = binding.viewPager.currentItem
        val pagerAdapter = binding.viewPager.adapter ?: return null
        // The range is empty when itemCount is 0, so even item 0 counts as invalid for an empty
        // adapter.
        val isValidIndex = (0..<pagerAdapter.itemCount).contains(item)

        return if (isValidIndex && pagerAdapter is ContentListFragmentPagerAdapter) {
            pagerAdapter
                .getFragment(item)
                ?.let { it as? MGReWebViewViewInterface }
        } else {
            null
        }
    }

    /**
     * Each navigation method falls back to the base implementation when no web page is current.
     */
    override fun goBack(): Boolean =
        getCurrentMGReWebViewViewInterface()?.goBack() ?: super.goBack()

    override fun goForward(): Boolean =
        getCurrentMGReWebViewViewInterface()?.goForward() ?: super.goForward()

    override fun canGoBack(): Boolean =
        getCurrentMGReWebViewViewInterface()?.canGoBack() ?: super.canGoBack()

    override fun canGoForward(): Boolean =
        getCurrentMGReWebViewViewInterface()?.canGoForward() ?: super.canGoForward()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Subscribing here rather than in onViewCreated keeps events flowing across view
        // recreation, so each handler checks isBinding and isAdded before touching the binding.
        subscribeEvent()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before the restored-view early return, so a restored view still tracks scroll state
        // through viewLifecycleOwner.
        observeViewPagerState()
        if (isViewRestored) return

        requireActivity().invalidateOptionsMenu()

        val filteredTabs: List<ContentListTabInterface> =
            AppConfigurationsManager.getNewsTabSetting(newsBottomTabIndex)

        adapter = ContentListFragmentPagerAdapter(
            this,
            filteredTabs
        )

        binding.viewPager.adapter = adapter
        // With one tab or none, the tab strip is hidden.
        binding.tabs.visibility =
            if (adapter.itemCount <= 1) View.GONE else View.VISIBLE
        // Disables ViewPager2's own state saving, so the pager does not restore a previous page
        // position by itself.
        binding.viewPager.isSaveEnabled = false
        binding.viewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL

        (binding.viewPager.getChildAt(0) as RecyclerView).apply {
            setItemViewCacheSize(filteredTabs.size)
        }

        // The lambda reads the `adapter` field when it runs, so it always labels tabs from the
        // adapter that is current at that moment.
        TabLayoutMediator(binding.tabs, binding.viewPager) { tab, position ->
            tab.text = adapter.tabs[position].newsPageSetting.title
        }.attach()

        binding.viewPager.registerOnPageChangeCallback(onPageChangeCallback)
    }

    override fun onResume() {
        super.onResume()
        // Rebuilds when the tab setting differs from the one the adapter was built with, or a
        // rebuild is pending.
        if (isNewsTabSettingModified()) refreshTabs()
    }

    override fun onDestroy() {
        disposable.dispose()
        super.onDestroy()
    }

    /**
     * Feeds the view model. Its state is observed in observeViewPagerState, and its positionOffset
     * is read in onPageStackChanged.
     */
    private val onPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrollStateChanged(state: Int) {
            containerViewModel.postScrollState(state)
        }

        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
            containerViewModel.postPageScrolledPosition(
                position,
                positionOffset,
                positionOffsetPixels
            )
        }
    }

    private fun subscribeEvent() {
        disposable.add(
            RxEventBus.toFlowable(ContentListDeepLinkTransitionEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    if (!isBinding || !isAdded) return@subscribe
                    // Matches by segment against fresh settings and jumps to the first matching
                    // tab; when no tab matches, nothing happens.
                    AppConfigurationsManager.getNewsTabSetting(newsBottomTabIndex).forEachIndexed { index, tab ->
                        if (tab.newsPageSetting.segment == it.segment) {
                            binding.viewPager.setCurrentItem(index, true)
                            return@subscribe
                        }
                    }
                }
        )
        disposable.add(
            RxEventBus.toFlowable(ContentListDeepLinkTabTransitionEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { event ->
                    if (!isBinding || !isAdded || event.bottomTabIndex != newsBottomTabIndex) return@subscribe
                    val tabId = event.tabId
                    val index = getTransitTabIndex(tabId)

                    if (index != null) {
                        // When web view pages exist, the adapter is rebuilt first and the jump
                        // goes through the reserved id; otherwise the pager jumps directly.
                        if (adapter.webViewPageFragments.isNotEmpty()) {
                            reservedTransitionTabId = tabId
                            refreshTabs()
                        } else {
                            binding.viewPager.setCurrentItem(index, true)
                        }
                    } else {
                        // The tab is not in the current setting, so a configuration update is
                        // requested and the id is kept for the next refreshTabs.
                        AppConfigurationsManager.update()
                        reservedTransitionTabId = tabId
                    }
                }
        )

        disposable.add(
            RxEventBus.toFlowable(NewsSetting::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Skips the rebuild and the snackbar when the tab list is unchanged and no
                    // rebuild is pending.
                    if (!isBinding || !isAdded || !isNewsTabSettingModified()) return@subscribe
                    showSnackbar(ResourceUtils.getString(R.string.content_news_tab_updating_message))
                    refreshTabs()
                }
        )

        disposable.add(RxEventBus.toFlowable(StartNotificationEvent::class.java)
            .subscribe { })

        disposable.add(
            RxEventBus.toFlowable(FavoriteBrandChangeEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Rebuilds now if the view is bound; otherwise it marks a rebuild for
                    // onResume.
                    if (isBinding && isAdded) {
                        showSnackbar(ResourceUtils.getString(R.string.content_news_tab_updating_message))
                        refreshTabs()
                    } else {
                        shouldRecreateViews = true
                    }
                }
        )

        disposable.add(
            RxEventBus.toFlowable(AccountStatusChangeEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    if (isBinding && isAdded) {
                        refreshTabs()
                    } else {
                        shouldRecreateViews = true
                    }
                }
        )
    }

    /**
     * Returns the position of the first tab whose deeplinkUrl yields tabId. For example, tabs
     * whose ids parse as 3 and 7 with tabId 7 give 1; with no match the result is null.
     */
    private fun getTransitTabIndex(tabId: Int): Int? {
        AppConfigurationsManager.getNewsTabSetting(newsBottomTabIndex).forEachIndexed { index, tab ->
            val tabIdx = ContentsListTabExt.getTabId(tab.deeplinkUrl)
            if (tabIdx != null && tabIdx == tabId) return index
        }
        return null
    }

    private fun dispatchReservedTransition() {
        if (reservedTransitionTabId != null) {
            getTransitTabIndex(reservedTransitionTabId!!)?.let { index ->
                binding.viewPager.postDelayed({
                    binding.viewPager.setCurrentItem(
                        index,
                        true
                    )
                }, 250)
            }
        }
    }

    private fun isNewsTabSettingModified() : Boolean {
        // Compares the adapter's list with the fresh setting using list equality, so the result
        // depends on the elements' equals.
        return adapter.tabs != AppConfigurationsManager.getNewsTabSetting(newsBottomTabIndex) || shouldRecreateViews
    }

    private fun refreshTabs() {
        // Undoes any hidden tab strip or swipe lock that onPageStackChanged left for the old page.
        enableTabSwiping()
        // Unregistered before the old fragments are cleared and the adapter is swapped, so that
        // swap is not forwarded to the view model; it is registered again once setup is done.
        binding.viewPager.unregisterOnPageChangeCallback(onPageChangeCallback)
        adapter.clearAllFragments()
        val filteredTabs = AppConfigurationsManager.getNewsTabSetting(newsBottomTabIndex)
        adapter = ContentListFragmentPagerAdapter(this, filteredTabs)
        binding.viewPager.adapter = adapter
        binding.tabs.visibility =
            if (adapter.itemCount <= 1) View.GONE else View.VISIBLE
        binding.viewPager.isSaveEnabled = false
        binding.viewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL

        (binding.viewPager.getChildAt(0) as RecyclerView).apply {
            setItemViewCacheSize(filteredTabs.size)
        }

        TabLayoutMediator(binding.tabs, binding.viewPager) { tab, position ->
            tab.text = adapter.tabs[position].newsPageSetting.title
        }.attach()

        binding.viewPager.registerOnPageChangeCallback(onPageChangeCallback)
        // Must run after the new adapter is in place, because it looks the reserved id up in the
        // current settings.
        dispatchReservedTransition()
        // Both flags are cleared only after the rebuild, so an event that arrives later starts
        // fresh.
        reservedTransitionTabId = null
        shouldRecreateViews = false
    }

    private fun observeViewPagerState() {
        // When the pager settles, the current page's back stack is evaluated again; passing its
        // own hashCode lets the identity check in onPageStackChanged pass.
        containerViewModel.state.observe(viewLifecycleOwner) { state ->
            if (state == ViewPager2.SCROLL_STATE_IDLE) {
                getCurrentMGReWebViewViewInterface()?.let {
                    onPageStackChanged(it.canGoBack(), it.hashCode())
                }
            }
        }
    }

    override fun onPageStackChanged(canGoBack: Boolean, hashCode: Int) {
        val binding = binding
        val item = binding.viewPager.currentItem
        val fragment = adapter.getFragment(item)

        // Pages that are not current are ignored; a missing fragment compares as 0.
        if ((fragment?.hashCode() ?: 0) != hashCode) {
            return
        }

        // A page that can go back hides the tab strip and locks swiping.
        val allowSwiping = !canGoBack

        binding.tabs.visibility =
            if (adapter.itemCount <= 1 || !allowSwiping) View.GONE else View.VISIBLE

        // If no offset has been posted yet, 0 is used. For example, with offset 0.5 mid-swipe and
        // canGoBack true, isUserInputEnabled stays as it was.
        val offset = containerViewModel.positionOffset.value ?: 0f
        // Swiping is always enabled at once, but disabled only when the pager sits within 0.001 of
        // a page boundary, so a swipe in progress is not cut off mid-scroll.
        if (allowSwiping || offset <= 0.001f) {
            binding.viewPager.isUserInputEnabled = allowSwiping
        }
    }

    /**
     * Used at the start of refreshTabs to reset the visibility and input changes made by
     * onPageStackChanged.
     */
    private fun enableTabSwiping() {
        binding.tabs.visibility = View.VISIBLE
        binding.viewPager.isUserInputEnabled = true
    }
}
