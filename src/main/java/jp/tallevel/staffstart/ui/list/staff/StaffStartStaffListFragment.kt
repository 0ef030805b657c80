/*
 * Shows staff in a three-column grid and opens a staff member's detail screen when a cell is
 * tapped. The arguments bundle holds the empty-state setting, the query parameter and the
 * filter-bar flag, and the query is passed to the presenter the fragment creates. The presenter
 * drives the screen: onViewCreated makes it call setupViews, onStart and pull-to-refresh make it
 * load, and each loaded page comes back through onDidLoad, which appends it to the adapter.
 * refreshAll is protected so subclasses can restart the list. subscribeRefreshEvents is an empty
 * open hook called at the end of setupViews.
 */
package jp.tallevel.staffstart.ui.list.staff

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import io.reactivex.disposables.CompositeDisposable

import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.core.R
import jp.tallevel.core.databinding.FragmentStaffstartStaffListBinding
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.DataModelListAdapter
import jp.tallevel.core.ui.kotlin.FragmentBase
import jp.tallevel.datamodel.staffstart.Staff
import jp.tallevel.staffstart.domain.model.StaffStartPageEmptySetting
import jp.tallevel.staffstart.domain.model.StaffStartStaffQueryInterface
import jp.tallevel.staffstart.ui.StaffStartActivityInterface
import jp.tallevel.staffstart.ui.detail.staff.StaffStartStaffDetailActivity
import jp.tallevel.staffstart.ui.search.staff.StaffStartSearchStaffActivity
import jp.tallevel.util.setOnDebounceClickListener

open class StaffStartStaffListFragment : FragmentBase<StaffStartStaffListContract.View, StaffStartStaffListContract.Presenter, FragmentStaffstartStaffListBinding>(), StaffStartStaffListContract.View, StaffStartStaffListAdapter.OnClickListener {

    /**
     * Owned by the fragment and cleared in onDestroy before the superclass runs; nothing in this
     * class adds to it.
     */
    protected val disposable = CompositeDisposable()

    protected lateinit var adapter: StaffStartStaffListAdapter

    /**
     * Null when the host activity does not implement StaffStartActivityInterface, and then
     * onViewCreated sets no screen.
     */
    protected open val screenView: ScreenView? by lazy {
        (activity as? StaffStartActivityInterface)?.let { ScreenView(ResourceUtils.getString(R.string.ea_staffstart_staff_list), it.headerTitle) }
    }

    override val viewResourceId: Int = R.layout.fragment_staffstart_staff_list

    protected open fun subscribeRefreshEvents() {}

    override fun createPresenter(): StaffStartStaffListContract.Presenter = StaffStartStaffListPresenter(this, getQueryParam(arguments))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.onViewCreated()
        screenView?.let { setScreen(it) }
    }

    override fun onStart() {
        super.onStart()
        presenter.onStart()
    }

    override fun onDestroy() {
        disposable.clear()
        super.onDestroy()
    }

    override fun setupViews() {
        // When isViewRestored() is true the whole setup is skipped, so the adapter, listeners and
        // padding are not set again and adapter keeps whatever value it already had.
        if (isViewRestored()) return

        binding.filterStatus.visibility = if (showFilterStatus(arguments)) View.VISIBLE else View.GONE
        binding.filterStatus.setOnDebounceClickListener { startActivity(StaffStartSearchStaffActivity.createIntent()) }

        // An empty setting from the arguments takes precedence; without one, a setting holding
        // only the default empty message is used.
        adapter = StaffStartStaffListAdapter(requireContext(), this).apply {
            setEmptySetting(
                getEmptySetting(arguments) ?: StaffStartPageEmptySetting(
                    message = ResourceUtils.getString(R.string.staffstart_staff_empty_message)
                )
            )
        }

        binding.recyclerView.layoutManager = GridLayoutManager(context, TABLE_COLUMN).apply {
            // In EMPTY state every position spans all 3 columns, so the empty view fills the row;
            // otherwise each staff cell takes 1 of the 3 spans.
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return if (adapter.state == DataModelListAdapter.LoadingState.EMPTY) TABLE_COLUMN else 1
                }
            }
        }
        binding.recyclerView.adapter = adapter
        binding.recyclerView.setHasFixedSize(true)

        binding.recyclerView.addOnScrollListener(
            SetupViewsScrollListener(
                this,
                binding.recyclerView.layoutManager
            )
        )

        // Shows the progress overlay before asking the presenter to reload; setRefreshing(false)
        // or showProgress(false) hides it again.
        binding.swipeRefreshLayout.setOnRefreshListener {
            binding.progressLayout.visibility = View.VISIBLE
            presenter.onRefresh()
        }

        binding.recyclerView.clipToPadding = false
        binding.recyclerView.setPadding(0, 0, 0, ResourceUtils.getDimensionPixelSize(R.dimen.default_bottom_margin))

        subscribeRefreshEvents()
    }

    override fun onDidLoad(staffList: List<Staff>?) {
        // A null list hides the grid entirely, while an empty list keeps it visible so the
        // adapter's content stays on screen.
        binding.recyclerView.visibility = if (staffList == null) {
            View.GONE
        } else {
            View.VISIBLE
        }

        staffList?.let {
            adapter.append(it)

            // 結果が空の場合は先頭にスクロール
            if (it.isEmpty()) {
                // Posted so the scroll runs after the RecyclerView has handled the append.
                binding.recyclerView.post {
                    binding.recyclerView.scrollToPosition(0)
                }
            }
        }
    }

    override fun setRefreshing(refreshing: Boolean) {
        binding.progressLayout.visibility = if (refreshing) View.VISIBLE else View.GONE
        binding.swipeRefreshLayout.isRefreshing = refreshing
    }

    override fun showProgress(show: Boolean) {
        binding.progressLayout.visibility = if (show) View.VISIBLE else View.GONE
        binding.progress.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun reset() {
        // Starts scrolling to the top before the adapter is cleared.
        binding.recyclerView.smoothScrollToPosition(0)
        adapter.reset()
    }

    override fun onDataClick(data: Staff, position: Int) {
        startActivity(StaffStartStaffDetailActivity.createIntent(data.id, data.name))
    }

    protected fun refreshAll() {
        reset()
        refreshPresenter()
        // presenter.onRefresh is skipped when the fragment is not attached, but reset and
        // refreshPresenter still run.
        if (isAdded) {
            presenter.onRefresh()
        }
    }

    companion object {
        private const val TABLE_COLUMN = 3
        private const val KEY_EMPTY_SETTING = "key_empty_setting"
        private const val KEY_QUERY_PARAM = "key_query_param"
        private const val KEY_SHOW_FILTER_STATUS = "key_show_filter_status"

        fun newInstance(
            emptySetting: StaffStartPageEmptySetting? = null,
            queryParam: StaffStartStaffQueryInterface? = null,
            showFilterStatus: Boolean = false
        ) = StaffStartStaffListFragment().apply {
            arguments = appendArguments(Bundle(), emptySetting, queryParam, showFilterStatus)
        }

        /**
         * Returns null and writes nothing when bundle is null; null settings are stored as null
         * entries, which the getters below read back as null.
         */
        fun appendArguments(
            bundle: Bundle?,
            emptySetting: StaffStartPageEmptySetting? = null,
            queryParam: StaffStartStaffQueryInterface? = null,
            showFilterStatus: Boolean = false
        ) = bundle?.apply {
            putParcelable(KEY_EMPTY_SETTING, emptySetting)
            putParcelable(KEY_QUERY_PARAM, queryParam)
            putBoolean(KEY_SHOW_FILTER_STATUS, showFilterStatus)
        }

        fun getEmptySetting(bundle: Bundle?) = bundle?.getParcelable<StaffStartPageEmptySetting>(KEY_EMPTY_SETTING)

        fun getQueryParam(bundle: Bundle?) = bundle?.getParcelable<StaffStartStaffQueryInterface>(KEY_QUERY_PARAM)

        /**
         * False when the bundle is null or lacks the key.
         */
        fun showFilterStatus(bundle: Bundle?) = bundle?.getBoolean(KEY_SHOW_FILTER_STATUS, false) ?: false
    }
}
