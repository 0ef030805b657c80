/*
 * Fragment that shows inactive coupons in a RecyclerView backed by CouponListAdapter. It creates
 * its presenter and forwards onViewCreated and onStart to it. setupViews builds the adapter, a
 * paging scroll listener and swipe-to-refresh, and subscribes to RxEventBus. A coupon-use event or
 * a history refresh request clears the list and reloads it. Each loaded page is appended to the
 * adapter, and taps open CouponDetailActivity on the INACTIVE tab.
 */
package jp.tallevel.coupon.kotlin.ui.list.inactive

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.app.event.CouponHistoryListRefreshRequestEvent
import jp.tallevel.app.event.CouponUseEvent
import jp.tallevel.core.R
import jp.tallevel.core.databinding.CellCouponInactiveEmptyMessageBinding
import jp.tallevel.core.databinding.FragmentCouponInactiveListBinding
import jp.tallevel.core.toolkit.rx.RxEventBus
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.kotlin.FragmentBase
import jp.tallevel.coupon.domain.model.CouponTabType
import jp.tallevel.coupon.kotlin.ui.CouponViewModel
import jp.tallevel.coupon.kotlin.ui.detail.CouponDetailActivity
import jp.tallevel.coupon.kotlin.ui.list.CouponListAdapter
import jp.tallevel.datamodel.Coupon

class CouponInactiveListFragment : FragmentBase<CouponInactiveListContract.View, CouponInactiveListContract.Presenter, FragmentCouponInactiveListBinding>(),
    CouponInactiveListContract.View, CouponListAdapter.OnClickListener {

    /**
     * Assigned only in setupViews; onDidLoad and reset use it and need that to have run first.
     */
    private lateinit var adapter: CouponListAdapter<CellCouponInactiveEmptyMessageBinding>
    override val viewResourceId: Int = R.layout.fragment_coupon_inactive_list

    /**
     * Holds the event-bus subscription and is cleared in onDestroy, so the subscription outlives
     * view recreation.
     */
    private val disposable = CompositeDisposable()

    init {
        // The analytics screen name is fixed at construction time from a string resource.
        setScreen(ScreenView(ResourceUtils.getString(R.string.ea_coupon_history_list)))
    }
    companion object {
        fun newInstance(): CouponInactiveListFragment {
            return CouponInactiveListFragment()
        }
    }

    override fun createPresenter(): CouponInactiveListContract.Presenter =
            CouponInactiveListPresenter(this)

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.onViewCreated()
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
        // When the view is restored, setup is skipped entirely, so the adapter, listeners and
        // event subscription are not created a second time.
        if (isViewRestored) return
        val blankSettings = CouponViewModel.getInstance().blankSettings
        // blankSettings may be null, in which case the adapter gets a null history setting for its
        // empty-message cell.
        adapter = CouponListAdapter(requireContext(), this, R.layout.cell_coupon_inactive_empty_message, blankSettings?.history)
        binding.recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.isNestedScrollingEnabled = true
        binding.recyclerView.setHasFixedSize(true)
        // Must come after the layout manager is set, because the listener is built with
        // binding.recyclerView.layoutManager.
        binding.recyclerView.addOnScrollListener(
                InactiveListScrollListener(this, binding.recyclerView.layoutManager)
        )
        binding.swipeRefreshLayout.setOnRefreshListener { presenter.onRefresh() }
        subscribeRefreshEvents()
    }

    /**
     * Appends instead of replacing, so each page adds to the rows already shown.
     */
    override fun onDidLoad(couponList: List<Coupon>) = adapter.append(couponList)

    override fun setRefreshing(isRefreshing: Boolean) {
        binding.swipeRefreshLayout.isRefreshing = isRefreshing
        // The progress view is only hidden here, never shown again.
        if (!isRefreshing) {
            binding.progress.visibility = android.view.View.GONE
        }
    }

    override fun onDataClick(data: Coupon, position: Int) = presenter.onDataClick(data)

    override fun reset() = adapter.reset()

    override fun moveToDetail(data: Coupon) {
        startActivity(CouponDetailActivity.createIntentCallByCouponTabType(data, CouponTabType.INACTIVE))
    }

    private fun subscribeRefreshEvents() {
        // Either event type triggers the same full refresh. Events are observed on the main thread
        // because refreshAll touches the adapter and views.
        disposable.add(
                Flowable.merge(
                        RxEventBus.toFlowable(CouponUseEvent::class.java),
                        RxEventBus.toFlowable(CouponHistoryListRefreshRequestEvent::class.java)
                )
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            refreshAll()
                        }
        )
    }

    /**
     * First clears the adapter rows, then calls refreshPresenter, then asks for a reload only
     * while the fragment is attached.
     */
    private fun refreshAll() {
        reset()
        refreshPresenter()
        if (isAdded) {
            presenter.onRefresh()
        }
    }
}
