/*
 * Shows the point history list and drives its presenter from the fragment lifecycle. onViewCreated
 * asks the presenter to set up, and the presenter calls back into setupViews to build the adapter,
 * scroll listener and swipe-to-refresh. onStart then lets the presenter fetch a page. Loaded
 * pages, the refreshing state and resets come from the presenter and go straight to the adapter or
 * the refresh layout.
 */
package jp.tallevel.membership.ui.point.kotlin

import android.os.Bundle

import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.core.R
import jp.tallevel.core.databinding.PointHistoryListBinding
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.kotlin.FragmentBase
import jp.tallevel.datamodel.Point
import jp.tallevel.datamodel.PointHistory

class PointHistoryListFragment: FragmentBase<PointHistoryListContract.View, PointHistoryListContract.Presenter, PointHistoryListBinding>(), PointHistoryListContract.View {
    override val viewResourceId: Int = R.layout.point_history_list
    /**
     * Created in setupViews; a call to onDidLoad or reset before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var adapter: PointHistoryListAdapter

    init {
        // The analytics screen name is fixed at construction, before any lifecycle callback runs.
        this.setScreen(ScreenView(ResourceUtils.getString(R.string.ea_membership_point)))
    }

    override fun createPresenter(): PointHistoryListContract.Presenter {
        return PointHistoryListPresenter(this)
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.onViewCreated()
    }

    override fun onStart() {
        super.onStart()
        presenter.onStart()
    }

    override fun setupViews() {
        adapter = PointHistoryListAdapter(requireContext())

        binding.recyclerView.isNestedScrollingEnabled = true
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addOnScrollListener(
                PointHistoryScrollListener(
                        this,
                        binding.recyclerView.layoutManager
                )
        )

        // Pull-to-refresh goes to the presenter, which ignores it while a load is running.
        binding.swipeRefreshLayout.setOnRefreshListener {
            presenter.onRefresh()
        }
    }

    override fun onDidLoad(pointHistoryList: List<PointHistory>, point: Point) {
        adapter.append(point, pointHistoryList)
    }

    override fun onDidLoad(pointHistoryList: List<PointHistory>) {
        adapter.append(pointHistoryList)
    }

    override fun setRefreshing(refreshing: Boolean) {
        binding.swipeRefreshLayout.isRefreshing = refreshing
    }

    override fun reset() {
        adapter.reset()
    }
}
