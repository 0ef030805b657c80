/*
 * Hosts the active coupon list as a vertical RecyclerView with pull-to-refresh, passing lifecycle
 * callbacks, swipes and item clicks to CouponActiveListPresenter, which drives it back through the
 * View methods. The presenter calls setupViews from onViewCreated; setupViews builds the adapter
 * and subscribes to event-bus events. Coupon use, refresh requests and favorite-store changes
 * clear the list and reload it, while a return to foreground only flags the presenter. Both
 * subscriptions are held in one CompositeDisposable, which is cleared in onDestroy and not in
 * onDestroyView.
 */
package jp.tallevel.coupon.kotlin.ui.list.active

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.app.event.CouponListRefreshRequestEvent
import jp.tallevel.app.event.CouponUseEvent
import jp.tallevel.app.event.RxFavoriteStoresChangeEvent
import jp.tallevel.core.R
import jp.tallevel.core.databinding.CellCouponActiveEmptyMessageBinding
import jp.tallevel.core.databinding.FragmentCouponActiveListBinding
import jp.tallevel.core.toolkit.rx.RxEventBus
import jp.tallevel.core.toolkit.rx.event.ApplicationLifecycleEvent
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.kotlin.FragmentBase
import jp.tallevel.coupon.kotlin.ui.CouponViewModel
import jp.tallevel.coupon.kotlin.ui.detail.CouponDetailActivity
import jp.tallevel.coupon.kotlin.ui.list.CouponListAdapter
import jp.tallevel.datamodel.Coupon

@Deprecated("this class is deprecated. use CouponActiveGridFragment instead.", ReplaceWith("CouponActiveGridFragment.kt"))
class CouponActiveListFragment : FragmentBase<CouponActiveListContract.View, CouponActiveListContract.Presenter, FragmentCouponActiveListBinding>()
    , CouponActiveListContract.View, CouponListAdapter.OnClickListener {

    init {
        // Sets the analytics screen name when the fragment is constructed, before any lifecycle
        // callback runs.
        setScreen(ScreenView(ResourceUtils.getString(R.string.ea_coupon_list)))
    }

    override val viewResourceId: Int = R.layout.fragment_coupon_active_list

    /**
     * Built on first access rather than at construction.
     */
    override val viewModel: CouponViewModel by lazy { couponActiveListFragmentViewModel() }

    /**
     * Lives as long as the fragment. setupViews returns before subscribing when isViewRestored is
     * true, so in that case nothing new is added here.
     */
    private val disposable: CompositeDisposable = CompositeDisposable()

    /**
     * Assigned only in setupViews, so onDidLoad, reset and couponList throw
     * UninitializedPropertyAccessException if they are called before it.
     */
    private lateinit var adapter: CouponListAdapter<CellCouponActiveEmptyMessageBinding>

    override fun createPresenter(): CouponActiveListContract.Presenter =
            CouponActiveListPresenter(this)

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter responds by calling setupViews, so the views are set up after the base
        // class's own onViewCreated has run.
        presenter.onViewCreated()
    }

    override fun onStart() {
        super.onStart()
        // The presenter starts a refresh here when nothing is loaded yet or when a reload was
        // flagged.
        presenter.onStart()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Flags the presenter so that the next onStart reloads the list.
        presenter.onDestroyView()
    }

    override fun onDestroy() {
        // Cleared only here, so the event-bus handlers keep running while just the view is
        // destroyed.
        disposable.clear()
        super.onDestroy()
    }

    override fun setupViews() {
        // Returns early when isViewRestored is true; the adapter, listeners and event
        // subscriptions are created only when it is false.
        if (isViewRestored) return

        // This fragment is the click listener, and the given layout is the adapter's empty-message
        // cell.
        adapter = CouponListAdapter(requireContext(), this, R.layout.cell_coupon_active_empty_message)
        binding.recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.isNestedScrollingEnabled = true
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.addOnScrollListener(CouponActiveListScrollListener(this, binding.recyclerView.layoutManager))
        // A swipe asks the presenter to refresh, and the presenter ignores it while a load is
        // already running.
        binding.swipeRefreshLayout.setOnRefreshListener( { presenter.onRefresh() } )
        subscribeRefreshEvents()
    }

    override fun onDidLoad(couponList: List<Coupon>) {
        // Appends instead of replacing, so a full reload must call reset first, as refreshAll
        // does.
        adapter.append(couponList)
    }

    override fun setRefreshing(refreshing: Boolean) {
        binding.swipeRefreshLayout.isRefreshing = refreshing
    }

    override fun onDataClick(data: Coupon, position: Int) {
        presenter.onDataClick(data)
    }

    override fun reset() {
        adapter.reset()
    }

    override fun moveToDetail(data: Coupon) {
        startActivity(CouponDetailActivity.createIntent(data))
    }

    override val couponList: List<Coupon>
        get() = adapter.getItems()

    private fun subscribeRefreshEvents(){
        // Any of these three events triggers the same full reload. It is delivered on the main
        // thread because refreshAll touches the adapter.
        disposable.add(
                Flowable.merge(RxEventBus.toFlowable(CouponUseEvent::class.java),
                        RxEventBus.toFlowable(CouponListRefreshRequestEvent::class.java),
                        RxEventBus.toFlowable(RxFavoriteStoresChangeEvent::class.java))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe( { this.refreshAll() })
        )
        // There is no observeOn here, so onReturnForeground runs on the thread the bus delivers
        // on. The presenter only sets a flag there, and the reload waits for onStart.
        disposable.add(
                RxEventBus.toFlowable(ApplicationLifecycleEvent::class.java)
                        .subscribe {
                            if (it.transition == ApplicationLifecycleEvent.Transition.RETURNED_TO_FOREGROUND) {
                                presenter.onReturnForeground()
                            }
                        }
        )
    }

    private fun refreshAll(){
        // Clears the adapter first, so the reloaded page is not appended after the old items.
        reset()
        refreshPresenter()
        // When the fragment is not added, the list is left empty and no request is made here.
        if(isAdded) {
            presenter.onRefresh()
        }
    }

    companion object {
        fun newInstance(): CouponActiveListFragment = CouponActiveListFragment()
    }
}
