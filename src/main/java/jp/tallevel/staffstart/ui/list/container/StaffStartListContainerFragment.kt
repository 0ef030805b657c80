/*
 * Hosts a ViewPager2 of list pages built from the tab settings in AppConfigurationsManager, with a
 * TabLayout bound to it. The pager is built in onViewCreated and rebuilt by refreshTabs whenever
 * the adapter's tab list no longer equals the current setting, which is checked on each resume and
 * on each StaffStartEvent. When the tabs are unchanged, a resume or a refresh request event
 * instead jumps to the tab reserved through StaffStartModule. Event subscriptions start in
 * onCreate and are disposed in onDestroy, so they span every view this fragment creates.
 */
package jp.tallevel.staffstart.ui.list.container

import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayoutMediator

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

import jp.tallevel.app.event.StaffStartEvent
import jp.tallevel.app.event.StartNotificationEvent
import jp.tallevel.app.manager.AppConfigurationsManager
import jp.tallevel.core.R
import jp.tallevel.core.databinding.FragmentStaffstartContainerBinding
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.rx.RxEventBus
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.kotlin.ViewDataBindingFragment
import jp.tallevel.datamodel.StaffStartSetting.TabType
import jp.tallevel.staffstart.StaffStartModule
import jp.tallevel.staffstart.StaffStartPageTabInterface
import jp.tallevel.staffstart.ui.search.StaffStartSearchState

class StaffStartListContainerFragment :
    ViewDataBindingFragment<FragmentStaffstartContainerBinding>(),
    StaffStartListContainerInterface {

    private lateinit var adapter: StaffStartListFragmentPagerAdapter

    override val viewResourceId = R.layout.fragment_staffstart_container
    private val disposable = CompositeDisposable()

    var appConfigurationsManager: AppConfigurationsManager = AppConfigurationsManager
    var staffStartSearchState: StaffStartSearchState = StaffStartSearchState.getInstance()
    /**
     * Forces isStaffStartTabSettingModified to report a change; refreshTabs clears it.
     */
    private var shouldRecreateViews = false

    private fun getAppBarLayout() = container.rootView.findViewById<AppBarLayout>(R.id.appBarLayout)
    private fun getToolbar() = container.rootView.findViewById<Toolbar>(R.id.toolbar)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        staffStartSearchState.updateIfNeeded()
        subscribeEvent()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Setup runs only when the base class does not report a restored view; otherwise the
        // existing adapter and mediator stay in place.
        if (isViewRestored) {
            return
        }
        requireActivity().invalidateOptionsMenu()

        val tabConfigurations = appConfigurationsManager.staffStartTabSetting
        adapter = StaffStartListFragmentPagerAdapter(this, tabConfigurations)
        binding.viewPager.adapter = adapter
        // Saved pager state is not restored, so pages come only from the current tab list.
        binding.viewPager.isSaveEnabled = false
        binding.viewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL

        val recyclerView = binding.viewPager.getChildAt(0) as RecyclerView
        // Caches as many pages as there are tabs, so a page scrolled off screen keeps its view
        // holder and fragment instead of being recycled.
        recyclerView.setItemViewCacheSize(tabConfigurations.size)

        // Tab titles come from each page setting's name; the lambda reads the adapter property
        // when it runs, so it sees whichever adapter is current.
        TabLayoutMediator(binding.tabs, binding.viewPager) { tab, position ->
            tab.text = adapter.tabs[position].getStaffStartPageSetting().name
        }.attach()
    }

    override fun onResume() {
        super.onResume()

        setupCustomTabBehavior()

        // When settings changed, refreshTabs rebuilds the pager and then performs the reserved
        // transition itself.
        if (isStaffStartTabSettingModified()) {
            refreshTabs()
        } else {
            dispatchReservedTransition()
        }
    }

    override fun onDestroy() {
        disposable.dispose()
        super.onDestroy()
    }

    override fun moveToStaffTab() {
        val index = adapter.tabs.indexOfFirst { it.getStaffStartPageSetting().type == TabType.STAFF }
        if (index >= 0) {
            binding.viewPager.setCurrentItem(index)
        }
    }

    /**
     * Returns a 1-based index, unlike the 0-based pager positions: a tab at position 2 gives 3,
     * and a missing tab gives -1.
     */
    override fun getTabIndex(tabType: TabType): Int {
        return adapter.tabs
            .indexOfFirst { it.getStaffStartPageSetting().type == tabType }
            .takeIf { it > -1 }
            ?.let { it + 1 }
            ?: -1
    }

    override fun getTabTitle(tabType: TabType): String {
        // This can be called before onViewCreated has built the pager, in which case an empty
        // title is returned.
        if (!::adapter.isInitialized) {
            MGReLogger.w("adapter not initialized")
            return ""
        }

        return adapter.tabs
            .firstOrNull { it.getStaffStartPageSetting().type == tabType }
            ?.getStaffStartPageSetting()?.name
            ?: ""
    }

    private fun setupCustomTabBehavior() {
        // The tab strip is hidden when there is zero or one page.
        binding.tabs.visibility = if (adapter.itemCount > 1) View.VISIBLE else View.GONE

        container.invalidate()
    }

    private fun subscribeEvent() {
        // Events are delivered on the main thread because the handler touches views.
        RxEventBus.toFlowable(StaffStartEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { event ->
                if (isStaffStartTabSettingModified()) {
                    // Search state is reset on any StaffStartEvent that finds the tabs changed,
                    // even when no view is bound; the pager is rebuilt only for SettingChanges
                    // while bound and added.
                    staffStartSearchState.resetSearchState()

                    if (isBinding && isAdded && event is StaffStartEvent.SettingChanges) {
                        showSnackbar(ResourceUtils.getString(R.string.staffstart_tab_updating_message))
                        refreshTabs()
                    }
                }
                // A refresh request only moves tabs while resumed; otherwise onResume performs the
                // same dispatch later.
                if (isResumed && event is StaffStartEvent.StaffStartListRefreshRequestEvent) {
                    dispatchReservedTransition()
                }
            }.also {
                disposable.add(it)
            }
        // There is no observeOn here, so update() runs on whichever thread posts the event.
        RxEventBus.toFlowable(StartNotificationEvent::class.java).subscribe {
            appConfigurationsManager.update()
        }.also {
            disposable.add(it)
        }
    }

    /**
     * Looks up the 0-based pager position in the current setting rather than in adapter.tabs, and
     * yields null when the type is absent.
     */
    private fun getTransitTabIndex(tabType: TabType) =
        appConfigurationsManager.staffStartTabSetting.indexOfFirst { it.getStaffStartPageSetting().type == tabType }.takeIf { it >= 0 }

    /**
     * 一覧画面遷移を予約されていたらタブを遷移する、予約がされていなければ何もしない
     */
    private fun dispatchReservedTransition() {
        val tabType = StaffStartModule.get().getTabType()
        // Smooth-scrolls only when a tab type is reserved and that type exists in the setting.
        tabType?.let { getTransitTabIndex(it)?.let { binding.viewPager.setCurrentItem(it, true) } }
    }

    private fun isStaffStartTabSettingModified(): Boolean {
        // List inequality compares elements in order, so reordering, adding or removing tabs all
        // count as modified.
        return adapter.tabs != appConfigurationsManager.staffStartTabSetting || shouldRecreateViews
    }

    private fun refreshTabs() {
        // Old page fragments are removed before the new adapter is attached, since they were
        // created by the previous adapter.
        adapter.clearAllFragments()

        val tabConfigurations = appConfigurationsManager.staffStartTabSetting
        adapter = StaffStartListFragmentPagerAdapter(this, tabConfigurations)
        binding.viewPager.adapter = adapter
        binding.viewPager.isSaveEnabled = false
        binding.viewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL

        val recyclerView = binding.viewPager.getChildAt(0) as RecyclerView
        recyclerView.setItemViewCacheSize(tabConfigurations.size)

        TabLayoutMediator(binding.tabs, binding.viewPager) { tab, position ->
            tab.text = adapter.tabs[position].getStaffStartPageSetting().name
        }.attach()

        setupCustomTabBehavior()
        dispatchReservedTransition()
        // Cleared last, so a later check compares only the tab lists.
        shouldRecreateViews = false
    }

    companion object {
        fun newInstance(): StaffStartListContainerFragment {
            return StaffStartListContainerFragment()
        }
    }
}
