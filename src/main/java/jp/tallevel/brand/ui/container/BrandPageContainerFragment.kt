/*
 * Hosts a horizontal ViewPager2 of brand tabs built from AppConfigurationsManager.brandTabSetting,
 * with a TabLayout kept in sync by TabLayoutMediator, and passes web-view back/forward calls on to
 * the current page fragment. Event-bus subscriptions made in onCreate either act at once when the
 * view is bound or record the request in shouldRecreateViews or reservedTransitionTabId, which
 * onResume then applies. Pager scroll state and offset go to an activity-scoped view model and are
 * read back to decide when to recheck the page's back stack and whether swiping stays enabled. Tab
 * bar visibility, pager input and the loading view follow the current page, and page callbacks
 * whose hashCode does not match the current fragment are ignored.
 */
package jp.tallevel.brand.ui.container

import android.content.Context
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
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import jp.tallevel.app.event.BrandEvent
import jp.tallevel.app.event.FavoriteBrandChangeEvent
import jp.tallevel.app.event.StartNotificationEvent
import jp.tallevel.app.manager.AppConfigurationsManager
import jp.tallevel.brand.BrandPageTabInterface
import jp.tallevel.brand.ui.favorite.FavoriteBrandsActivity
import jp.tallevel.brand.ui.page.BrandPageInterface
import jp.tallevel.core.R
import jp.tallevel.core.databinding.FragmentBrandContainerBinding
import jp.tallevel.core.toolkit.rx.RxEventBus
import jp.tallevel.core.toolkit.str.ClickEventUtils
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.kotlin.ViewDataBindingFragment
import jp.tallevel.sidemenu.domain.util.SideMenuDataUtils
import jp.tallevel.webview.MGReWebViewViewInterface
import jp.tallevel.webview.ui.base.WebViewContainerInterface

class BrandPageContainerFragment :
    ViewDataBindingFragment<FragmentBrandContainerBinding>(),
    MGReWebViewViewInterface,
    BrandTabContainerInterface {
    companion object {
        /**
         * The arguments Bundle is empty; all tab configuration is read from
         * AppConfigurationsManager instead.
         */
        fun newInstance(): BrandPageContainerFragment {
            return BrandPageContainerFragment().also {
                it.arguments = Bundle()
            }
        }
    }

    override val viewResourceId: Int = R.layout.fragment_brand_container

    /**
     * Replaced by refreshTabs, so the mediator lambdas and other members read whichever adapter
     * this field holds at call time rather than a captured one.
     */
    private lateinit var adapter: BrandPageFragmentPagerAdapter
    private val disposable = CompositeDisposable()

    private val containerViewModel: BrandPageContainerViewModel by activityViewModels()

    /**
     * Brand tab id requested while the view was not bound; it is cleared only once a matching tab
     * index is found, so an id missing from brandTabSetting stays reserved.
     */
    private var reservedTransitionTabId: Long? = null
    /**
     * Set when a favorite-brand change arrives while unbound; it makes isBrandTabSettingModified
     * return true on the next onResume and is reset by refreshTabs.
     */
    private var shouldRecreateViews = false

    /**
     * Forwards raw pager scroll state and offsets to the shared view model, where
     * observeViewPagerState and onPageStackChanged read them back; refreshTabs unregisters it
     * while the adapter is swapped.
     */
    private val onPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrollStateChanged(state: Int) {
            containerViewModel.postScrollState(state)
        }

        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int,
        ) {
            containerViewModel.postPageScrolledPosition(
                position,
                positionOffset,
                positionOffsetPixels,
            )
        }
    }

    private fun getAppBarLayout(): AppBarLayout {
        return container.rootView.findViewById<AppBarLayout>(R.id.appBarLayout)!!
    }

    private fun getToolbar(): Toolbar {
        return container.rootView.findViewById<Toolbar>(R.id.toolbar)!!
    }

    /**
     * Every read of tab and brand settings in this class goes through this reference.
     */
    var appConfigurationManger = AppConfigurationsManager

    /**
     * Returns null when currentItem is out of range, there is no adapter or it is another adapter
     * type, or the page is not a web view; the navigation overrides then fall back to super.
     */
    private fun getCurrentMGReWebViewViewInterface(): MGReWebViewViewInterface? {
        val pos: Int = binding.viewPager.currentItem
        val adapter = binding.viewPager.adapter
        if (pos < 0 || adapter == null || pos >= adapter.getItemCount() || adapter !is BrandPageFragmentPagerAdapter) {
            return null
        }
        val fragment = adapter.getFragment(pos)
        return if (fragment is MGReWebViewViewInterface) {
            fragment
        } else {
            null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Subscriptions live from onCreate to onDestroy, outliving the view, which is why the
        // handlers check isBinding() and isAdded before touching views.
        subscribeEvent()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewPagerState()
        // On a restored view, everything after this point is skipped, including creating the
        // adapter and tabs.
        if (isViewRestored()) return
        requireActivity().invalidateOptionsMenu()
        val brandTabSetting = appConfigurationManger.brandTabSetting
        adapter = BrandPageFragmentPagerAdapter(this@BrandPageContainerFragment, brandTabSetting)
        // Cache size equals the tab count, so the RecyclerView inside the pager keeps every page's
        // view instead of recycling off-screen ones.
        binding.viewPager.apply {
            adapter = this@BrandPageContainerFragment.adapter
            // Turning off state saving stops ViewPager2 from restoring its own saved item and page
            // state over the freshly built adapter.
            isSaveEnabled = false
            setOrientation(ViewPager2.ORIENTATION_HORIZONTAL)
            (getChildAt(0) as RecyclerView).setItemViewCacheSize(brandTabSetting.size)
        }
        // Image tabs get null text here; setImageTab then sets their custom views.
        TabLayoutMediator(binding.tabs, binding.viewPager) { tab, position ->
            tab.text = if (adapter.showImageView(position)) null else adapter.tabs[position].brandPageSetting.brandTab.name
        }.attach()
        binding.brandSetting = appConfigurationManger.brandSetting
        setImageTab(brandTabSetting)
        with(ClickEventUtils) {
            binding.settingsBtn.setViewOnClickListener {
                startActivity(
                    FavoriteBrandsActivity.createIntent(
                        isHideForceVerify = false,
                        title = SideMenuDataUtils.getFavoriteBrandHeaderTitle(),
                    ),
                )
            }
        }
        binding.viewPager.registerOnPageChangeCallback(onPageChangeCallback)
    }

    override fun onResume() {
        super.onResume()
        setupCustomTabBehavior()
        // refreshTabs dispatches any reserved transition itself after rebuilding, so only the
        // unchanged case calls it here.
        if (isBrandTabSettingModified()) {
            refreshTabs()
        } else {
            dispatchReservedTransition()
        }
    }

    override fun onDestroy() {
        disposable.dispose()
        super.onDestroy()
    }

    override fun goBack(): Boolean {
        return getCurrentMGReWebViewViewInterface()?.goBack() ?: super.goBack()
    }

    override fun goForward(): Boolean {
        return getCurrentMGReWebViewViewInterface()?.goForward() ?: super.goForward()
    }

    override fun canGoBack(): Boolean {
        return getCurrentMGReWebViewViewInterface()?.canGoBack() ?: super.canGoBack()
    }

    override fun canGoForward(): Boolean {
        return getCurrentMGReWebViewViewInterface()?.canGoForward() ?: super.canGoForward()
    }

    override fun onPageStackChanged(canGoBack: Boolean, hashCode: Int) {
        val pos = binding.viewPager.currentItem
        val fragment = adapter.getFragment(pos)
        // A null fragment compares as 0, so the method returns early unless a non-null current
        // fragment's hashCode matches.
        if ((fragment?.hashCode() ?: 0) != hashCode) {
            return
        }

        // The tab bar hides when there is at most one tab or the current page has back history.
        binding.tabs.visibility = when {
            adapter.itemCount <= 1 -> View.GONE
            canGoBack -> View.GONE
            else -> View.VISIBLE
        }

        val currentPositionOffset = containerViewModel.positionOffset.value ?: 0f
        // Example: canGoBack true while swiping at offset 0.5 leaves isUserInputEnabled unchanged,
        // so the swipe in progress is not cut off; canGoBack false always re-enables input.
        val isScrolling = currentPositionOffset > 0.001f
        if (!canGoBack || !isScrolling) {
            binding.viewPager.isUserInputEnabled = !canGoBack
        }

        updateLoadingStatusView(pos)
    }

    override fun onChangeIndicatorProgress(newProgress: Int, hashCode: Int) {
        val pos = binding.viewPager.currentItem
        val fragment = adapter.getFragment(pos)
        // Only the current page's progress reaches the activity indicator; an activity that is not
        // a WebViewContainerInterface is skipped by the safe cast.
        if ((fragment?.hashCode() ?: 0) == hashCode) {
            (activity as? WebViewContainerInterface)?.setIndicatorProgress(newProgress)
            updateLoadingStatusView(pos)
        }
    }

    private fun setupCustomTabBehavior() {
        binding.tabs.visibility = when {
            // Compared with false, so a page that is not a web view (null) also hides the tabs,
            // unlike in onPageStackChanged.
            adapter.itemCount > 1 && getCurrentMGReWebViewViewInterface()?.canGoBack() == false -> View.VISIBLE
            else -> View.GONE
        }
        container.invalidate()
    }

    private fun subscribeEvent() {
        // 通知開始イベントで設定を更新
        disposable.add(
            RxEventBus.toFlowable(StartNotificationEvent::class.java)
                .subscribe {
                    // No observeOn here, so the update runs on whichever thread the bus emits on.
                    appConfigurationManger.update()
                },
        )

        // お気に入りブランドの更新をした時のイベント対応
        RxEventBus.toFlowable(FavoriteBrandChangeEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // When bound, the tabs are rebuilt now with a snackbar; otherwise the flag defers
                // the rebuild to onResume.
                if (isBinding() && isAdded) {
                    showSnackbar(ResourceUtils.getString(R.string.brand_tab_updating_message))
                    refreshTabs()
                } else {
                    shouldRecreateViews = true
                }
            }
            .addTo(disposable)

        RxEventBus.toFlowable(BrandEvent.BrandRefreshEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = {
                    // タブを全て作りなおします
                    if (isBinding() && isAdded) {
                        // A refresh event received while unbound is dropped rather than reserved.
                        refreshTabs()
                    }
                },
            )
            .addTo(disposable)

        RxEventBus.toFlowable(BrandEvent.BrandTabTransitionEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (isBinding() && isAdded) {
                    // An id with no matching tab ends the handler silently; setCurrentItem is
                    // posted so it runs after pending pager work.
                    val index = getTransitTabIndex(it.brandId) ?: return@subscribe
                    binding.viewPager.post { binding.viewPager.setCurrentItem(index, true) }
                } else {
                    reservedTransitionTabId = it.brandId
                }
            }.addTo(disposable)
    }

    /**
     * Example: tab ids [10, 20, 30] and tabId 20 give 1; an id not in the list gives null.
     */
    private fun getTransitTabIndex(tabId: Long): Int? {
        return appConfigurationManger.brandTabSetting
            .withIndex()
            .firstOrNull { it.value.brandPageSetting.brandTab.id == tabId }?.index
    }

    private fun dispatchReservedTransition() {
        val tabId = reservedTransitionTabId ?: return
        val index = getTransitTabIndex(tabId) ?: return
        // Cleared only after the index resolves, so the request survives until the tab exists.
        reservedTransitionTabId = null
        binding.viewPager.setCurrentItem(index, true)
    }

    private fun isBrandTabSettingModified(): Boolean {
        val setting = adapter.tabs
        val brandTabSetting = appConfigurationManger.brandTabSetting
        val brandSetting = appConfigurationManger.brandSetting
        // && binds tighter than ||, so the brandSetting check is the third alternative, and a null
        // brandSetting never counts as modified by it; list inequality compares elements with
        // equals.
        return shouldRecreateViews ||
            setting != brandTabSetting ||
            brandSetting != null && brandSetting.hasUpdate(binding.brandSetting)
    }

    private fun refreshTabs() {
        // Cleared before the posted rebuild runs, so a later onResume does not rebuild again.
        shouldRecreateViews = false
        // Posted to the pager's queue; the scroll callback is detached and old fragments cleared
        // before the new adapter is set.
        binding.viewPager.post {
            binding.viewPager.unregisterOnPageChangeCallback(onPageChangeCallback)
            adapter.clearAllFragments()
            val brandTabSetting = appConfigurationManger.brandTabSetting
            adapter = BrandPageFragmentPagerAdapter(this@BrandPageContainerFragment, brandTabSetting)
            binding.viewPager.apply {
                adapter = this@BrandPageContainerFragment.adapter
                isSaveEnabled = false
                setOrientation(ViewPager2.ORIENTATION_HORIZONTAL)
                (getChildAt(0) as RecyclerView).setItemViewCacheSize(brandTabSetting.size)
            }
            binding.brandSetting = appConfigurationManger.brandSetting
            TabLayoutMediator(binding.tabs, binding.viewPager) { tab, position ->
                tab.text = if (adapter.showImageView(position)) null else {
                    adapter.tabs[position].brandPageSetting.brandTab.name
                }
            }.attach()
            setupCustomTabBehavior()
            // Runs after the new adapter is attached, so the resolved index refers to the new tab
            // list.
            dispatchReservedTransition()
            setImageTab(brandTabSetting)
            binding.viewPager.registerOnPageChangeCallback(onPageChangeCallback)
        }
    }

    private fun setImageTab(tabSetting: List<BrandPageTabInterface>) {
        // Only the first entry's isImageTab picks the style for every tab; an empty list uses the
        // text style.
        val isImage = tabSetting.firstOrNull()?.brandPageSetting?.isImageTab ?: false
        if (isImage) {
            for (i in 0 until adapter.itemCount) {
                // Tabs for which getImageTabView returns null keep their default view.
                val customView = adapter.getImageTabView(context, i) ?: continue
                binding.tabs.getTabAt(i)?.customView = customView
            }
            binding.tabs.setBackgroundResource(R.color.white)
            binding.tabs.setSelectedTabIndicatorColor(ResourceUtils.getColor(R.color.app_main_color))
            binding.tabs.setTabTextColors(
                ResourceUtils.getColor(R.color.app_sub_element_color),
                ResourceUtils.getColor(R.color.app_sub_element_color),
            )
        } else {
            // With no context only the background is skipped; indicator and text colors are still
            // applied.
            context?.run { binding.tabs.setBackgroundColor(this.getColorPrimary()) }
            binding.tabs.setSelectedTabIndicatorColor(ResourceUtils.getColor(R.color.app_header_content))
            binding.tabs.setTabTextColors(
                ResourceUtils.getColor(R.color.app_header_content_select),
                ResourceUtils.getColor(R.color.app_header_content),
            )
        }
    }

    private fun Context.getColorPrimary(): Int {
        // Reads colorPrimary from the current theme, with 0 as the default if it is unresolved;
        // the TypedArray is recycled after the single read.
        val typedArray = this.obtainStyledAttributes(intArrayOf(R.attr.colorPrimary))
        val colorPrimary = typedArray.getColor(0, 0)
        typedArray.recycle()
        return colorPrimary
    }

    private fun observeViewPagerState() {
        containerViewModel.state.observe(viewLifecycleOwner) { state ->
            when (state) {
                // When the pager settles, the current page's back stack is rechecked, applying the
                // input setting that onPageStackChanged left unchanged mid-swipe.
                ViewPager2.SCROLL_STATE_IDLE -> {
                    val index = binding.viewPager.currentItem
                    val fragment = adapter.getFragment(index)
                    val wv: MGReWebViewViewInterface? =
                        if (fragment is MGReWebViewViewInterface) fragment else null
                    if (wv == null) {
                        return@observe
                    }
                    onPageStackChanged(wv.canGoBack(), wv.hashCode())
                }
            }
        }
    }

    private fun updateLoadingStatusView(pos: Int) {
        // A page that is not a BrandPageInterface, or a null isLoading, leaves the loading view as
        // it is.
        val fragment = adapter.getFragment(pos) as? BrandPageInterface
        fragment?.isLoading()?.let { isLoading ->
            binding.loadingView.visibility = if (isLoading) View.VISIBLE else View.GONE
        }
    }
}
