/*
 * Shows the favorite coupons in a two-column grid. Lifecycle callbacks, taps, pull-to-refresh and
 * event-bus notifications are passed to a presenter, which calls back through the view methods to
 * append coupons, reset the list, toggle loading and open the detail screen. setupViews builds the
 * adapter, layout and subscriptions only once; on a restored view it rebinds just the lifecycle
 * owner and the error observer. The bus subscriptions are held in a CompositeDisposable that is
 * cleared only in onDestroy, so they outlive view recreation.
 */
package jp.tallevel.coupon.kotlin.ui.list.favorite

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.app.event.CouponFavoriteListRefreshRequestEvent
import jp.tallevel.app.event.CouponListRefreshRequestEvent
import jp.tallevel.app.event.CouponUseEvent
import jp.tallevel.app.event.RxFavoriteStoresChangeEvent
import jp.tallevel.core.R
import jp.tallevel.core.databinding.CellCouponActiveEmptyMessageBinding
import jp.tallevel.core.databinding.FragmentCouponActiveListBinding
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.rx.RxEventBus
import jp.tallevel.core.toolkit.rx.event.ApplicationLifecycleEvent
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.DataModelListAdapter
import jp.tallevel.core.ui.kotlin.FragmentBase
import jp.tallevel.coupon.domain.model.CouponTabType
import jp.tallevel.coupon.kotlin.ui.CouponViewModel
import jp.tallevel.coupon.kotlin.ui.container.CouponTabContainerContract
import jp.tallevel.coupon.kotlin.ui.detail.CouponDetailActivity
import jp.tallevel.coupon.kotlin.ui.list.CouponGridAdapter
import jp.tallevel.datamodel.Coupon

class CouponFavoriteListFragment : FragmentBase<CouponFavoriteListContract.View, CouponFavoriteListContract.Presenter, FragmentCouponActiveListBinding>(),
    CouponFavoriteListContract.View,
    CouponGridAdapter.OnClickListener {

    override val viewResourceId = R.layout.fragment_coupon_active_list

    // adapter
    private lateinit var adapter: CouponGridAdapter<CellCouponActiveEmptyMessageBinding>

    // view model
    override val viewModel: CouponViewModel by lazy { couponFavoriteViewModel() }

    override fun createPresenter(): CouponFavoriteListContract.Presenter = CouponFavoriteListPresenter(this)

    // EA Analytics
    private val screenView: ScreenView? by lazy {
        // Detect tab info
        val tabInfo = (parentFragment as? CouponTabContainerContract.View)
            ?.getCouponTabInfo(CouponTabType.FAVOROITE)
        // If the parent is not a tab container or has no favorite tab info, screenView is null and
        // onCreate sets no screen. Otherwise the zero-based tab idx is passed one-based, so idx 0
        // becomes "1".
        if (null != tabInfo) {
            ScreenView(resourceUtils.getString(R.string.ea_coupon_list),
                    tabInfo.title,
                    (tabInfo.idx + 1).toString())
        } else {
            MGReLogger.w("can not detect coupon tab info")
            null
        }
    }

    /**
     * Cleared in onDestroy rather than onDestroyView, because the bus subscriptions are made only
     * on the first setupViews and are kept across restored views.
     */
    private val disposable = CompositeDisposable()
    /**
     * Assignable, and read by screenView when it is first resolved in onCreate.
     */
    var resourceUtils = ResourceUtils

    companion object {
        private const val NUM_COLUMNS: Int = 2

        fun newInstance(): CouponFavoriteListFragment =
            CouponFavoriteListFragment()
    }

    // region Lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        screenView?.let { setScreen(it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The center spinner is shown only for a fresh view, since a restored view keeps its
        // loaded content. setRefreshing(false) hides it again.
        if (!isViewRestored) {
            binding.progress.visibility = View.VISIBLE
        }
        presenter.onViewCreated()
    }

    override fun onStart() {
        super.onStart()
        presenter.onStart()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.onDestroyView()
    }

    override fun onDestroy() {
        disposable.clear()
        super.onDestroy()
    }

    override fun setupViews() {
        // On a restored view the adapter, layout manager and event subscriptions already exist;
        // only the lifecycle owner and the error observer are rebound, because the old view lifecycle has ended.
        if (isViewRestored) {
            adapter.lifecycleOwner = viewLifecycleOwner
            viewModel.throwable.observe(viewLifecycleOwner, {
                presenter.handleError(it)
            })
            return
        }

        // Built once per fragment instance. Because the field is lateinit, any view method that
        // touches adapter before the first setupViews throws UninitializedPropertyAccessException.
        adapter = CouponGridAdapter(requireContext(),
                this,
                R.layout.cell_coupon_active_empty_message,
                viewLifecycleOwner,
                viewModel,
                viewModel.blankSettings?.favorite)

        binding.recyclerView.apply {
            layoutManager = GridLayoutManager(requireContext(), NUM_COLUMNS).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        // When the adapter is EMPTY, its single message cell spans both columns.
                        // Otherwise each coupon takes one of the two columns.
                        return if (this@CouponFavoriteListFragment.adapter.state == DataModelListAdapter.LoadingState.EMPTY)
                            NUM_COLUMNS
                        else
                            1
                    }
                }
            }
            // The qualified this is required because inside apply a bare adapter resolves to
            // RecyclerView.adapter.
            adapter = this@CouponFavoriteListFragment.adapter
            isNestedScrollingEnabled = true
            setHasFixedSize(true)
            addOnScrollListener(object : RecyclerView.OnScrollListener() {})
        }

        binding.swipeRefreshLayout.setOnRefreshListener { presenter.onRefresh() }

        // This observer is tied to viewLifecycleOwner and is dropped with the view, which is why
        // the restored branch above adds it again.
        viewModel.throwable.observe(viewLifecycleOwner, {
            presenter.handleError(it)
        })

        subscribeRefreshEvents()

        presenter.onViewSetup()
    }

    // region CouponFavoriteListContract.View
    override fun onDidLoad(couponList: List<Coupon>) {
        adapter.append(couponList)
    }

    override fun setRefreshing(refreshing: Boolean) {
        binding.swipeRefreshLayout.isRefreshing = refreshing
        // Only the false case touches the center progress. Showing it is done in onViewCreated and
        // refreshAll.
        if (!refreshing) binding.progress.visibility = View.GONE
    }

    override fun onDataClick(data: Coupon, position: Int) {
        presenter.onDataClick(data)
    }

    override fun reset() {
        adapter.reset()
    }

    override fun moveToDetail(data: Coupon) {
        startActivity(CouponDetailActivity.createIntentCallByCouponTabType(data, CouponTabType.FAVOROITE))
    }

    override fun setLoadingState(loading: Boolean) {
        adapter.setLoading(loading)
    }

    private fun subscribeRefreshEvents() {
        // Any of these four bus events triggers a full reload. Delivery is moved to the main
        // thread because refreshAll changes views.
        disposable.add(
            Flowable.merge(RxEventBus.toFlowable(CouponUseEvent::class.java),
                            RxEventBus.toFlowable(CouponListRefreshRequestEvent::class.java),
                            RxEventBus.toFlowable(CouponFavoriteListRefreshRequestEvent::class.java),
                            RxEventBus.toFlowable(RxFavoriteStoresChangeEvent::class.java))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        refreshAll()
                    })

        // This subscription has no observeOn, so presenter.onReturnForeground runs on whichever
        // thread the bus emits on.
        RxEventBus.toFlowable(ApplicationLifecycleEvent::class.java)
                .subscribe {
                    when (it.transition) {
                        ApplicationLifecycleEvent.Transition.RETURNED_TO_FOREGROUND -> {
                            presenter.onReturnForeground()
                        }
                        else -> {
                            // do nothing
                        }
                    }
                }.let { disposable.add(it) }
    }

    private fun refreshAll() {
        // The adapter is cleared and the presenter refreshed before anything reloads, so the newly
        // loaded coupons are appended to an empty list.
        reset()
        refreshPresenter()

        // Bus events can arrive while the fragment is detached, because the subscriptions live
        // until onDestroy. In that case only the adapter and the presenter are reset, and no
        // scroll, spinner or reload takes place.
        if (isAdded) {
            binding.recyclerView.scrollToPosition(0)
            binding.progress.visibility = View.VISIBLE
            presenter.onRefresh()
        }
    }
}
