/*
 * Shows a two-column grid of coordinates. A presenter loads the items using the query stored in
 * the fragment arguments. newInstance packs the empty-state setting and the query into the
 * arguments bundle, and createPresenter and setupViews read them back later. The lifecycle drives
 * the presenter: onViewCreated asks it to set up the views, onStart lets it load, and it reports
 * back through onDidLoad, setRefreshing and showProgress. Item taps open detail screens, and
 * subclasses can hook extra refresh triggers through subscribeRefreshEvents and call refreshAll.
 */
package jp.tallevel.staffstart.ui.list.coordinates

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import io.reactivex.disposables.CompositeDisposable
import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.core.R
import jp.tallevel.core.databinding.FragmentStaffstartCoordinatesListBinding
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.DataModelListAdapter
import jp.tallevel.core.ui.kotlin.FragmentBase
import jp.tallevel.datamodel.staffstart.Coordinates
import jp.tallevel.staffstart.domain.model.StaffStartCoordinatesQueryInterface
import jp.tallevel.staffstart.domain.model.StaffStartPageEmptySetting
import jp.tallevel.staffstart.ui.StaffStartActivityInterface
import jp.tallevel.staffstart.ui.detail.coordinates.StaffStartCoordinateDetailActivity
import jp.tallevel.staffstart.ui.detail.staff.StaffStartStaffDetailActivity
import jp.tallevel.staffstart.ui.list.StaffStartGridItemDecoration
import jp.tallevel.staffstart.ui.list.staff.StaffStartStaffListFragment

open class StaffStartCoordinatesListFragment :
    FragmentBase<StaffStartCoordinatesListContract.View, StaffStartCoordinatesListContract.Presenter, FragmentStaffstartCoordinatesListBinding>(),
    StaffStartCoordinatesListContract.View,
    StaffStartCoordinateListAdapter.OnItemClickListener {

    companion object {
        /**
         * Bundle keys shared by appendEmptySetting and the two getters; both values are stored as
         * parcelables.
         */
        private const val KEY_EMPTY_SETTING = "key_empty_setting"
        private const val KEY_QUERY_PARAM = "key_query_param"
        /**
         * Column count of the grid; it is also the span an empty-state cell takes and the column
         * count given to the item decoration.
         */
        private const val TABLE_COLUMN = 2
        fun newInstance(
            emptySetting: StaffStartPageEmptySetting?,
            queryParam: StaffStartCoordinatesQueryInterface? = null
        ): StaffStartCoordinatesListFragment {
            val fragment = StaffStartCoordinatesListFragment()
            val bundle = appendEmptySetting(Bundle(), emptySetting, queryParam)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Writes both values into the given bundle and returns that same bundle; a null bundle
         * stores nothing and comes back as null.
         */
        fun appendEmptySetting(
            bundle: Bundle?,
            emptySetting: StaffStartPageEmptySetting?,
            queryParam: StaffStartCoordinatesQueryInterface? = null
        ): Bundle? {
            bundle?.putParcelable(KEY_EMPTY_SETTING, emptySetting)
            bundle?.putParcelable(KEY_QUERY_PARAM, queryParam)
            return bundle
        }

        /**
         * Both getters return null when the bundle is null or holds nothing under the key.
         */
        fun getEmptySetting(bundle: Bundle?): StaffStartPageEmptySetting? {
            return bundle?.getParcelable(KEY_EMPTY_SETTING)
        }
        fun getQueryParam(bundle: Bundle?): StaffStartCoordinatesQueryInterface? {
            return bundle?.getParcelable(KEY_QUERY_PARAM)
        }
    }

    override val viewResourceId: Int
        get() = R.layout.fragment_staffstart_coordinates_list

    private lateinit var adapter: StaffStartCoordinateListAdapter

    protected val disposable = CompositeDisposable()

    /**
     * Built on first access, and only when the host activity implements
     * StaffStartActivityInterface, using its headerTitle; otherwise it is null and no screen is
     * set.
     */
    protected open val screenView: ScreenView? by lazy {
        (activity as? StaffStartActivityInterface)?.run {
            ScreenView(
                ResourceUtils.getString(R.string.ea_staffstart_coordinate_list),
                headerTitle
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter answers by calling setupViews, so the adapter exists before setScreen runs
        // and before onStart can trigger a load.
        presenter.onViewCreated()
        screenView?.let { setScreen(it) }
    }

    override fun onStart() {
        super.onStart()
        // The presenter loads only when nothing has been loaded yet, so coming back to this screen
        // does not refetch.
        presenter.onStart()
    }

    override fun onDestroy() {
        // Drops the subscriptions held in disposable before the base teardown.
        disposable.clear()
        super.onDestroy()
    }

    override fun createPresenter(): StaffStartCoordinatesListContract.Presenter {
        // The query saved by newInstance decides which endpoint the presenter calls; null means an
        // unfiltered search.
        val queryParam = getQueryParam(arguments)
        return StaffStartCoordinatesListPresenter(this, queryParam)
    }

    override fun setupViews() {
        // When isViewRestored is true, nothing below runs, so the adapter, layout manager and
        // listeners set up earlier have to still be in place.
        if (isViewRestored) {
            return
        }
        val context = requireContext()
        adapter = StaffStartCoordinateListAdapter(context, this).apply {
            // Falls back to a default empty message when the arguments carry no setting.
            emptySetting =
                StaffStartStaffListFragment.getEmptySetting(arguments) ?: StaffStartPageEmptySetting(
                    message = ResourceUtils.getString(R.string.staffstart_coordinates_empty_message)
                )
        }
        val layoutManager = GridLayoutManager(context, TABLE_COLUMN).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // In the empty state every cell spans both columns, so the empty message fills
                    // the row; otherwise each item takes one of the 2 columns.
                    return if (adapter.state == DataModelListAdapter.LoadingState.EMPTY) TABLE_COLUMN else 1
                }
            }
        }

        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter
        binding.recyclerView.isNestedScrollingEnabled = true
        // fixed size
        binding.recyclerView.setHasFixedSize(true)
        // load more
        binding.recyclerView.addOnScrollListener(
            SetupViewsScrollListener(
                this,
                binding.recyclerView.layoutManager
            )
        )
        // add decoration
        binding.recyclerView.addItemDecoration(StaffStartGridItemDecoration(TABLE_COLUMN))
        // refresh
        binding.swipeRefreshLayout.setOnRefreshListener {
            // The overlay is shown at once and is hidden again only through setRefreshing or
            // showProgress.
            binding.progressLayout.visibility = View.VISIBLE
            presenter.onRefresh()
        }

        subscribeRefreshEvents() // 差し込み用
    }

    override fun onDidLoad(list: List<Coordinates>) {
        // Pages accumulate: each result is appended, and only reset clears the adapter.
        adapter.append(list)

        if (list.isEmpty()) {
            // Posted so the scroll runs after the adapter change has been laid out; a load that
            // returns no items sends the list back to the top.
            binding.recyclerView.post {
                binding.recyclerView.scrollToPosition(0)
            }
        }
    }

    override fun setRefreshing(refreshing: Boolean) {
        // Keeps the overlay and the swipe spinner in step with each other.
        binding.progressLayout.visibility = if (refreshing) View.VISIBLE else View.GONE
        binding.swipeRefreshLayout.isRefreshing = refreshing
    }

    override fun showProgress(show: Boolean) {
        binding.progressLayout.visibility = if (show) View.VISIBLE else View.GONE
        binding.progress.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun reset() {
        // Scrolls to the top and then empties the adapter, so the next onDidLoad starts from an
        // empty list.
        binding.recyclerView.smoothScrollToPosition(0)
        adapter.reset()
    }

    override fun onMainClicked(data: Coordinates, position: Int) {
        // 詳細ページへ
        startActivity(StaffStartCoordinateDetailActivity.createIntent(data.id, ResourceUtils.getString(R.string.staff_start_coordinate_detail_title)))
    }

    override fun onStaffClicked(data: Coordinates, position: Int) {
        // スタッフページへ
        data.staff?.let { startActivity(StaffStartStaffDetailActivity.createIntent(it.id, it.name)) } ?: run {
            MGReLogger.d("staff  is null, exit now")
        }
    }

    /**
     * Empty hook called at the end of setupViews; subclasses can override it, for instance to call
     * refreshAll.
     */
    protected open fun subscribeRefreshEvents() {
    }

    protected fun refreshAll() {
        reset()
        refreshPresenter()
        // reset and refreshPresenter always run, but onRefresh is asked for only while the
        // fragment is attached.
        if (isAdded) {
            presenter.onRefresh()
        }
    }
}
