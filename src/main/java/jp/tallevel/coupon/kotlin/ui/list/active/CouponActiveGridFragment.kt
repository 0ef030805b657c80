/*
 * Shows active coupons in a two-column grid and hands loading, refresh, error handling and clicks
 * to the presenter built by createPresenter. onViewCreated shows the central progress indicator on
 * a fresh view and then notifies the presenter. setupViews wires the adapter, layout manager,
 * scroll listeners and event-bus subscriptions once; on a restored view it only rebinds the parts
 * tied to the view lifecycle. Loaded coupons are appended via onDidLoad, and setRefreshing hides
 * the progress indicator once loading stops. Event subscriptions live in a CompositeDisposable
 * that is cleared in onDestroy rather than onDestroyView, so they outlive view recreation.
 */
package jp.tallevel.coupon.kotlin.ui.list.active

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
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

/**
 * クーポン一覧画面のクーポン一覧Fragment(Active)クラス
 */
class CouponActiveGridFragment : FragmentBase<CouponActiveListContract.View, CouponActiveListContract.Presenter, FragmentCouponActiveListBinding>(),
    CouponActiveListContract.View, CouponGridAdapter.OnClickListener {

    companion object {
        /**
         * Column count of the grid, also returned as the span of the empty-message cell so that
         * cell fills the whole row.
         */
        private const val NUM_COLUMNS = 2

        fun newInstance(): CouponActiveGridFragment = CouponActiveGridFragment()
    }

    private lateinit var adapter: CouponGridAdapter<CellCouponActiveEmptyMessageBinding>

    override val viewResourceId = R.layout.fragment_coupon_active_list

    var resourceUtils = ResourceUtils

    /**
     * Resolved on first access: null, with a warning, when the parent fragment is not a
     * CouponTabContainerContract.View or gives no ACTIVE tab info.
     */
    private val screenView: ScreenView? by lazy {
        val tabTitle = (parentFragment as? CouponTabContainerContract.View)?.getCouponTabInfo(CouponTabType.ACTIVE)
        if (tabTitle == null) {
            MGReLogger.w("can not detect coupon tab info")
            return@lazy null
        }

        // The position argument is one-based, e.g. a tab at idx 0 is reported as "1".
        ScreenView(resourceUtils.getString(R.string.ea_coupon_list), tabTitle.title, (tabTitle.idx + 1).toString())
    }

    override val viewModel: CouponViewModel by lazy {
        createViewModel()
    }

    override fun createPresenter(): CouponActiveListContract.Presenter = CouponActiveListPresenter(this)

    /**
     * Holds the event-bus subscriptions added in subscribeRefreshEvents; it is cleared only in
     * onDestroy.
     */
    private val disposable = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The screen is registered only when screenView resolved to a non-null value.
        screenView?.let { setScreen(it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 復元時以外は中央にプログレスを表示する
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
        // On a restored view the adapter and listeners already exist, so only the lifecycle owner
        // and the error observer are rebound to the new view lifecycle; setting up again would add
        // duplicate scroll listeners and event subscriptions.
        if (isViewRestored) {
            adapter.lifecycleOwner = viewLifecycleOwner
            viewModel.throwable.observe(viewLifecycleOwner) {
                presenter.handleError(it)
            }
            return
        }

        adapter = CouponGridAdapter<CellCouponActiveEmptyMessageBinding>(
            requireContext(),
            this,
            R.layout.cell_coupon_active_empty_message,
            viewLifecycleOwner,
            viewModel,
            viewModel.blankSettings?.list,
            favoriteChangeListener = { RxEventBus.post(CouponFavoriteListRefreshRequestEvent()) }
        )

        binding.recyclerView.layoutManager = GridLayoutManager(
            requireContext(),
            NUM_COLUMNS
        ).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // Span is chosen per adapter state: EMPTY gives the single empty cell both
                // columns, and every other state gives each cell one column, so coupons fill two
                // per row.
                override fun getSpanSize(position: Int): Int = when (adapter.state) {
                    DataModelListAdapter.LoadingState.EMPTY -> NUM_COLUMNS // 空表示のときは2カラム分使う
                    else -> 1
                }
            }
        }
        binding.recyclerView.adapter = adapter

        // NestedScrollの設定を行う。
        binding.recyclerView.isNestedScrollingEnabled = true
        // RecyclerViewのサイズが固定されていることを指定する。
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.addOnScrollListener(CouponGridScrollListener(this, binding.recyclerView.layoutManager))

        binding.recyclerView.addOnScrollListener(object : CouponGridEndlessListener() {})
        binding.swipeRefreshLayout.setOnRefreshListener {
            presenter.onRefresh()
        }

        // Observe errors
        viewModel.throwable.observe(viewLifecycleOwner) {
            presenter.handleError(it)
        }

        subscribeRefreshEvents()
    }

    override fun onDidLoad(couponList: List<Coupon>) {
        // Results are appended rather than replaced, so the adapter must be reset before a reload
        // or old and new coupons would stack.
        adapter.append(couponList)
    }

    override fun setRefreshing(refreshing: Boolean) {
        binding.swipeRefreshLayout.isRefreshing = refreshing

        // Only hidden here; onViewCreated is the only place that shows the central progress
        // indicator again.
        if (!refreshing) {
            binding.progress.visibility = View.GONE
        }
    }

    override fun onDataClick(data: Coupon, position: Int) {
        presenter.onDataClick(data)
    }

    override fun reset() {
        adapter.reset()
    }

    override fun moveToDetail(data: Coupon) {
        startActivity(CouponDetailActivity.createIntentCallByCouponTabType(data, CouponTabType.ACTIVE))
    }

    /**
     * Reads straight from the lateinit adapter, so access before setupViews has created it throws
     * UninitializedPropertyAccessException.
     */
    override val couponList: List<Coupon> get() = adapter.getItems()

    private fun subscribeRefreshEvents() {
        // Coupon use, list refresh requests and favorite-store changes all lead to the same full
        // refresh; results are moved to the main thread because refreshAll touches the adapter and
        // views.
        disposable.add(
            Flowable.merge(
                RxEventBus.toFlowable(CouponUseEvent::class.java), // クーポン利用
                RxEventBus.toFlowable(CouponListRefreshRequestEvent::class.java), // クーポン一覧の更新要求
                RxEventBus.toFlowable(RxFavoriteStoresChangeEvent::class.java)
            )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    refreshAll()
                }
        )

        // No observeOn here, so the presenter callback runs on whatever thread posts the event;
        // every transition except RETURNED_TO_FOREGROUND is ignored.
        disposable.add(
            RxEventBus.toFlowable(ApplicationLifecycleEvent::class.java)
                .subscribe { event ->
                    when (event.transition) {
                        ApplicationLifecycleEvent.Transition.RETURNED_TO_FOREGROUND -> {
                            presenter.onReturnForeground()
                        }
                        else -> {
                        }
                    }
                }
        )
    }

    /**
     * 全て更新する
     */
    private fun refreshAll() {
        // Clearing the adapter first keeps the coupons appended by the next load from landing
        // after the stale ones.
        reset()
        refreshPresenter()

        // リフレッシュ処理のトリガーを引く
        if (isAdded) {
            // Returning to the top makes the reloaded list start from its first coupon.
            binding.recyclerView.scrollToPosition(0)
            presenter.onRefresh()
        }
    }
}
