/*
 * Shows the ALL tab of staff coordinates as a two-column grid, with an optional tag header row, a
 * sort spinner and a filter status label. User actions go to the presenter: scrolling to the end,
 * pull-to-refresh, changing the sort and the refresh event bus. The presenter sends results back
 * through onDidLoad, showOnlyTags, setRefreshing and showProgress. Tapping an item, a staff member
 * or a tag starts another activity. setupViews must run before any View method that touches
 * adapter, and the event bus subscription lives in disposable until onDestroy.
 */
package jp.tallevel.staffstart.ui.list.home

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import androidx.annotation.LayoutRes
import androidx.annotation.VisibleForTesting
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import jp.co.brimetec.engagementanalytics.Event
import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.app.event.StaffStartEvent
import jp.tallevel.core.R
import jp.tallevel.core.databinding.FragmentStaffstartHomeTabBinding
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.rx.RxEventBus
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.DataModelListAdapter
import jp.tallevel.core.ui.kotlin.FragmentBase
import jp.tallevel.datamodel.StaffStartSetting
import jp.tallevel.datamodel.staffstart.Coordinates
import jp.tallevel.datamodel.staffstart.CoordinatesSearchParam
import jp.tallevel.datamodel.staffstart.TagList
import jp.tallevel.staffstart.domain.model.StaffStartCoordinatesQueryParam
import jp.tallevel.staffstart.domain.model.StaffStartPageEmptySetting
import jp.tallevel.staffstart.ui.detail.coordinates.StaffStartCoordinateDetailActivity
import jp.tallevel.staffstart.ui.detail.staff.StaffStartStaffDetailActivity
import jp.tallevel.staffstart.ui.list.StaffStartGridItemDecoration
import jp.tallevel.staffstart.ui.list.container.StaffStartListContainerInterface
import jp.tallevel.staffstart.ui.list.coordinates.StaffStartCoordinateListActivity
import jp.tallevel.staffstart.ui.list.coordinates.StaffStartCoordinateListAdapter
import jp.tallevel.staffstart.ui.search.coordinates.StaffStartSearchCoordinatesActivity

class StaffStartHomeFragment : FragmentBase<StaffStartHomeContract.View, StaffStartHomeContract.Presenter, FragmentStaffstartHomeTabBinding>(), StaffStartHomeContract.View, StaffStartCoordinateListAdapter.OnItemClickListener {
    //******************************************************************************
    //* companion object
    //******************************************************************************
    companion object {
        /**
         * newInstance writes this argument key and getEmptySetting reads it, so both must keep
         * using the same key.
         */
        private const val KEY_EMPTY_SETTING = "key_empty_setting"
        /**
         * Grid span count, also used as the full-row span in the span lookup and by the item
         * decoration.
         */
        private const val TABLE_COLUMN = 2

        /**
         * The empty setting travels in the arguments Bundle so the framework restores it with the
         * fragment, and null is allowed.
         */
        fun newInstance(emptySetting: StaffStartPageEmptySetting?) = StaffStartHomeFragment().apply {
            arguments = Bundle().apply {
                putParcelable(KEY_EMPTY_SETTING, emptySetting)
            }
        }

        /**
         * Returns null when the bundle is null or holds no value under the key.
         */
        fun getEmptySetting(bundle: Bundle?): StaffStartPageEmptySetting? = bundle?.getParcelable(KEY_EMPTY_SETTING)
    }

    //******************************************************************************
    //* fields
    //******************************************************************************
    @LayoutRes
    override val viewResourceId = R.layout.fragment_staffstart_home_tab

    /**
     * Assigned only in setupViews, so calling a View method before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var adapter: StaffStartHomeAdapter
    private lateinit var sortTypeAdapter: StaffStartCoordinatesSortTypeAdapter

    /**
     * Can be replaced in tests, but only updateFilter and sendChangeSortTypeEvent read it; the
     * other string and dimension lookups call ResourceUtils directly.
     */
    @VisibleForTesting
    var resourceUtils: ResourceUtils = ResourceUtils

    /**
     * Starts sorted by NEWER, and the sort listener replaces it only with a copy whose sort type
     * differs.
     */
    override var queryParam: StaffStartCoordinatesQueryParam = StaffStartCoordinatesQueryParam(sortType = CoordinatesSearchParam.SortType.NEWER)

    private val disposable = CompositeDisposable()

    /**
     * Built on first access in onViewCreated, and null when the parent fragment does not implement
     * StaffStartListContainerInterface, in which case no screen is set.
     */
    private val screenView by lazy {
        (parentFragment as? StaffStartListContainerInterface)?.let {
            val t = StaffStartSetting.TabType.ALL
            ScreenView(
                    ResourceUtils.getString(R.string.ea_staffstart_index),
                    it.getTabTitle(t),
                    it.getTabIndex(t).toString()
            )
        }
    }

    //******************************************************************************
    //* initialize
    //******************************************************************************
    override fun createPresenter(): StaffStartHomeContract.Presenter = StaffStartHomePresenter(this)

    //******************************************************************************
    //* life cycle
    //******************************************************************************
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        presenter.onViewCreated()

        screenView?.also {
            setScreen(it)
        }
    }

    override fun onStart() {
        super.onStart()
        presenter.onStart()

        // Runs on every start so the filter label follows presenter.isFiltered after the user
        // returns from the search screen opened by the filter status.
        updateFilter()
    }

    override fun onDestroy() {
        // Clearing disposes the RxEventBus subscription, so refresh events stop reaching a
        // destroyed fragment.
        disposable.clear()
        super.onDestroy()
    }

    //******************************************************************************
    //* view setup
    //******************************************************************************
    override fun setupViews() {
        // On a restored view this returns at once, so the adapter, listeners and event bus
        // subscription are not created a second time.
        if (isViewRestored) return

        adapter = StaffStartHomeAdapter(
                context = requireContext(),
                itemClickListener = this,
                tagClickListener = StaffStartHomeAdapter.TagClickListener { tag ->
                    val param = StaffStartCoordinatesQueryParam(tags = listOf(tag))
                    // Opens a list filtered by this one tag, titled with a hash prefix; a tag
                    // named summer gives the title #summer.
                    startActivity(StaffStartCoordinateListActivity.createIntent(title = "#${tag.name}", queryParam = param))
                }
        ).apply {
            emptySetting = getEmptySetting(arguments)
        }

        binding.recyclerView.also {
            it.adapter = adapter

            val glm = GridLayoutManager(it.context, TABLE_COLUMN)
            // EMPTY state spans the full row so the empty view is full width, and with a header
            // only position 0 spans the full row. With a header, positions 1 and 2 share a row;
            // without one, positions 0 and 1 do.
            glm.spanSizeLookup = object: GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return when (adapter.state) {
                        DataModelListAdapter.LoadingState.EMPTY -> TABLE_COLUMN
                        else -> when {
                            adapter.headerData == null -> 1
                            position == 0 -> TABLE_COLUMN
                            else -> 1
                        }
                    }
                }
            }
            it.layoutManager = glm

            it.addItemDecoration(StaffStartGridItemDecoration(TABLE_COLUMN))
            it.isNestedScrollingEnabled = true
            it.setHasFixedSize(true)
            // Read after glm was assigned, so the cast in onScrolled finds a GridLayoutManager.
            val layoutManager = binding.recyclerView.layoutManager
            it.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // request the next page once the last item becomes visible
                    val manager = layoutManager as? GridLayoutManager ?: return
                    // With 20 items, a last visible position of 19 triggers a load. The check runs
                    // on every scroll callback, so onLoadMore can be called several times while
                    // the end stays visible.
                    if (manager.findLastVisibleItemPosition() >= manager.itemCount - 1) {
                        presenter.onLoadMore()
                    }
                }
            })
            // With clipToPadding off, the bottom padding adds space under the last row that
            // scrolls into view.
            it.clipToPadding = false
            it.setPadding(0, 0, 0, ResourceUtils.getDimensionPixelSize(R.dimen.default_mini_margin))
        }
        binding.swipeRefreshLayout.also {
            it.setOnRefreshListener {
                // The overlay appears at once, before the presenter answers; setRefreshing(false)
                // hides it again.
                binding.progressLayout.visibility = View.VISIBLE
                presenter.onRefresh()
            }
        }

        binding.layoutFilterStatus.setOnClickListener {
            startActivity(StaffStartSearchCoordinatesActivity.createIntent())
        }

        // Items are added in SortType declaration order, so a spinner position equals the enum
        // ordinal, and getSortType relies on that.
        sortTypeAdapter = StaffStartCoordinatesSortTypeAdapter(requireContext()).also { it.addAll(CoordinatesSearchParam.SortType.values().toList()) }
        binding.labelSort.adapter = sortTypeAdapter
        binding.labelSort.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                    adapterView: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
            ) {
                // The spinner also calls this for its first selection; a sort equal to the current
                // one gives an equal copy, so nothing is sent or reloaded.
                val sortType = getSortType(position)
                val param = queryParam.copy(sortType = sortType)
                if (param != queryParam) {
                    // The analytics event goes out first, and isCustomSearch is set before
                    // onSetNewCondition so the presenter sees the new condition when it reloads.
                    sendChangeSortTypeEvent(sortType)
                    queryParam = param
                    presenter.isCustomSearch = true
                    presenter.onSetNewCondition()
                }
            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) {
            }
        }

        subscribeRefreshEvents()
    }

    //******************************************************************************
    //* implementations for StaffStartHomeContract.View
    //******************************************************************************
    override fun onDidLoad(tagList: TagList?, list: List<Coordinates>) {
        // Hands the adapter the tag header together with the coordinates, as opposed to the
        // list-only overload below.
        adapter.append(tagList, list)
    }

    override fun onDidLoad(list: List<Coordinates>) {
        adapter.append(list)
    }

    override fun showOnlyTags(tagList: TagList) {
        adapter.showOnlyHeader(tagList)
    }

    /**
     * Drives both the progress overlay and the swipe spinner so they hide together.
     */
    override fun setRefreshing(refreshing: Boolean) {
        binding.progressLayout.visibility = if (refreshing) View.VISIBLE else View.GONE
        binding.swipeRefreshLayout.isRefreshing = refreshing
    }

    /**
     * Unlike setRefreshing, this leaves the swipe spinner as it is and also toggles the progress
     * bar itself.
     */
    override fun showProgress(show: Boolean) {
        binding.progressLayout.visibility = if (show) View.VISIBLE else View.GONE
        binding.progress.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Scrolls to the top before clearing, so the next page starts from position 0.
     */
    override fun reset() {
        binding.recyclerView.smoothScrollToPosition(0)
        adapter.reset()
    }

    /**
     * An unselected spinner reports -1, and getSortType maps that to NEWER.
     */
    override val currentSortType: CoordinatesSearchParam.SortType get() = getSortType(binding.labelSort.selectedItemPosition)

    //******************************************************************************
    //* implementations for StaffStartCoordinateListAdapter.OnItemClickListener
    //******************************************************************************
    override fun onMainClicked(data: Coordinates, position: Int) {
        startActivity(StaffStartCoordinateDetailActivity.createIntent(data.id, ResourceUtils.getString(R.string.staff_start_coordinate_detail_title)))
    }

    override fun onStaffClicked(data: Coordinates, position: Int) {
        val staff = data.staff
        // Coordinates may come without staff; that case only logs a warning and opens nothing.
        if (staff == null) {
            MGReLogger.w("staff is null")
            return
        }
        startActivity(StaffStartStaffDetailActivity.createIntent(staff.id, staff.name))
    }
    //*******************************************************************************
    //* private methods
    //*******************************************************************************
    private fun updateFilter() {
        // The icon and the text change together, so the label always matches presenter.isFiltered.
        if (presenter.isFiltered) {
            binding.labelFilteringStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_filtered, 0, 0, 0)
            binding.labelFilteringStatus.setText(resourceUtils.getString(R.string.staffstart_home_filtered_label))
        } else {
            binding.labelFilteringStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_filter, 0, 0, 0)
            binding.labelFilteringStatus.setText(resourceUtils.getString(R.string.staffstart_home_not_filtered_label))
        }
    }

    /**
     * Position 1 returns values()[1]; -1, or any position at or past the size, falls back to
     * NEWER.
     */
    private fun getSortType(selectedItemPosition: Int): CoordinatesSearchParam.SortType = if (selectedItemPosition >= 0 && selectedItemPosition < CoordinatesSearchParam.SortType.values().size) CoordinatesSearchParam.SortType.values()[selectedItemPosition] else CoordinatesSearchParam.SortType.NEWER

    private fun subscribeRefreshEvents() {
        // Only requests for the ALL tab act here; requests for other tabs are ignored.
        RxEventBus.toFlowable(StaffStartEvent.StaffStartListRefreshRequestEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onNext = {
                    if (it.tabType == StaffStartSetting.TabType.ALL) {
                        showProgress(true)
                        // Posting defers the work to the main thread queue. setSelection(0) may
                        // make the sort listener apply a new condition when the first sort type
                        // differs from queryParam. The search is then reset and refreshed, and the
                        // label updated.
                        binding.root.post {
                            binding.labelSort.setSelection(0)
                            presenter.onSearchReset()
                            presenter.onRefresh()
                            updateFilter()
                        }
                    }
                })
                .addTo(disposable)
    }

    private fun refreshAll() {
        reset()
        refreshPresenter()
        // The refresh runs only while the fragment is attached, so a detached fragment resets its
        // list but asks for no data.
        if (isAdded) presenter.onRefresh()
    }

    private fun sendChangeSortTypeEvent(type: CoordinatesSearchParam.SortType) {
        val labelCategory = resourceUtils.getString(R.string.ea_staffstart_index)
        val labelAction = resourceUtils.getString(R.string.ea_staffstart_coordinate_list_sort)
        // The when has no else branch, so each new SortType value needs its own analytics label
        // here before the code compiles.
        val labelVal = when (type) {
            CoordinatesSearchParam.SortType.NEWER -> resourceUtils.getString(R.string.ea_staffstart_coordinate_list_sort_new)
            CoordinatesSearchParam.SortType.POPULAR -> resourceUtils.getString(R.string.ea_staffstart_coordinate_list_sort_pv)
        }
        sendEvent(Event(labelCategory, labelAction, labelVal))
    }
}
