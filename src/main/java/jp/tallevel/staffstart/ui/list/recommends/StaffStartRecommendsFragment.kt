/*
 * Shows the STAFF START recommendation tab as a vertical stack of StaffStartRecommendCustomView
 * rows, each filled with either a coordinates list, a staff list or an empty statement. The
 * presenter drives it through the View and Router methods: reset sizes the stack to the number of
 * sections, then the show methods fill each row by its index. All of these updates are posted to
 * mainLayout, so a reset posted before the show calls runs first. Refreshes come from a swipe
 * gesture or from an event-bus request for this tab, and both go to presenter.onRefresh.
 */
package jp.tallevel.staffstart.ui.list.recommends

import android.os.Bundle
import android.view.View
import androidx.core.view.children
import androidx.core.view.get
import androidx.core.view.isVisible
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.app.event.StaffStartEvent
import jp.tallevel.core.databinding.FragmentStaffstartRecommendsTabBinding
import jp.tallevel.core.toolkit.rx.RxEventBus
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.ui.kotlin.FragmentBase
import jp.tallevel.datamodel.StaffStartSetting
import jp.tallevel.datamodel.staffstart.Coordinates
import jp.tallevel.datamodel.staffstart.Staff
import jp.tallevel.staffstart.domain.model.StaffStartCoordinatesQueryParam
import jp.tallevel.staffstart.domain.model.StaffStartPageEmptySetting
import jp.tallevel.staffstart.domain.model.StaffStartStaffQueryParam
import jp.tallevel.staffstart.ui.detail.coordinates.StaffStartCoordinateDetailActivity
import jp.tallevel.staffstart.ui.detail.staff.StaffStartStaffDetailActivity
import jp.tallevel.staffstart.ui.list.container.StaffStartListContainerInterface
import jp.tallevel.staffstart.ui.list.coordinates.StaffStartCoordinateListActivity
import jp.tallevel.staffstart.ui.list.coordinates.StaffStartCoordinateListAdapter
import jp.tallevel.staffstart.ui.list.staff.StaffStartStaffListActivity
import jp.tallevel.staffstart.ui.list.staff.StaffStartStaffListAdapter

/**
 * STAFF START おすすめタブ
 */
class StaffStartRecommendsFragment :
    FragmentBase<StaffStartRecommendsContract.View, StaffStartRecommendsContract.Presenter, FragmentStaffstartRecommendsTabBinding>(),
    StaffStartRecommendsContract.View {

    companion object {
        fun newInstance(): StaffStartRecommendsFragment = StaffStartRecommendsFragment()
    }

    /**
     * Assigned in setupViews and then reused by the show methods, which attach them again to the
     * row they fill.
     */
    private lateinit var coordinatesClickListener: StaffStartCoordinateListAdapter.OnItemClickListener
    private lateinit var staffClickListener: StaffStartStaffListAdapter.OnClickListener
    private lateinit var readMoreListener: StaffStartRecommendCustomView.OnClickListener

    /**
     * Built once, on first access, and stays null when the parent fragment is not a
     * StaffStartListContainerInterface. The tab index becomes a string, so index 1 gives "1".
     */
    private val screenView: ScreenView? by lazy {
        val listener = parentFragment as? StaffStartListContainerInterface ?: return@lazy null

        val type = StaffStartSetting.TabType.RECOMMEND
        ScreenView(
            ResourceUtils.getString(jp.tallevel.core.R.string.ea_staffstart_index),
            listener.getTabTitle(type),
            "${listener.getTabIndex(type)}"
        )
    }

    override val viewResourceId = jp.tallevel.core.R.layout.fragment_staffstart_recommends_tab

    override fun createPresenter() = StaffStartRecommendsPresenter(this)

    private val disposable = CompositeDisposable()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        presenter.onViewCreated()

        // The screen is registered only when screenView could be built, so a different parent
        // skips it.
        screenView?.let {
            setScreen(it)
        }
    }

    override fun onStart() {
        super.onStart()
        presenter.onStart()
    }

    override fun onDestroy() {
        // Disposing here ends the event-bus subscription made in subscribeRefreshEvents before the
        // fragment goes away.
        disposable.clear()
        super.onDestroy()
    }

    override fun setupViews() {
        // On a restored view, the listeners are not created again and the rows are not wired
        // again.
        if (isViewRestored) return

        coordinatesClickListener = object : StaffStartCoordinateListAdapter.OnItemClickListener {
            override fun onMainClicked(data: Coordinates, position: Int) {
                startActivity(
                    StaffStartCoordinateDetailActivity.createIntent(
                        data.id,
                        ResourceUtils.getString(jp.tallevel.core.R.string.staff_start_coordinate_detail_title)
                    )
                )
            }

            // Coordinates without a staff member only log a warning, and no screen is opened.
            override fun onStaffClicked(data: Coordinates, position: Int) {
                val staff = data.staff
                if (staff == null) {
                    MGReLogger.w("staff is null")
                    return
                }
                startActivity(StaffStartStaffDetailActivity.createIntent(staff.id, staff.name))
            }
        }
        staffClickListener = object : StaffStartStaffListAdapter.OnClickListener {
            override fun onDataClick(data: Staff, position: Int) {
                startActivity(StaffStartStaffDetailActivity.createIntent(data.id, data.name))
            }
        }
        readMoreListener = StaffStartRecommendCustomView.OnClickListener { listType, title, requestType ->
            presenter.onClickReadMore(listType, title, requestType)
        }

        // Only the rows already in the layout are wired here. Rows that reset adds later get their
        // listeners from showCoordinatesList or showStaffList.
        binding.mainLayout.children.forEach { view ->
            if (view is StaffStartRecommendCustomView) {
                view.setCoordinatesClickListener(coordinatesClickListener)
                view.setStaffClickListener(staffClickListener)
                view.setReadMoreClickListener(readMoreListener)
            }
        }

        // A pull-to-refresh reloads every section through the presenter.
        binding.swipeRefreshLayout.setOnRefreshListener {
            presenter.onRefresh()
        }

        // リフレッシュ要求イベントを受け取る
        subscribeRefreshEvents()
    }

    // -----------------------------------------------------------------------------
    // region View
    override fun showCoordinatesList(
        position: Int,
        title: String,
        list: List<Coordinates>,
        requestType: String?
    ) {
        val mainLayout = binding.mainLayout
        // The update is posted so it runs after any queued reset. It is dropped if the fragment is
        // detached or the index is out of range: with 3 rows, position 3 is ignored.
        mainLayout.post {
            if (isDetached || position >= mainLayout.childCount) return@post
            // A child that is not a recommendation row is left alone.
            val view = mainLayout[position] as? StaffStartRecommendCustomView ?: return@post

            view.apply {
                this.requestType = requestType
                this.title = title
                coordinates = list
                setCoordinatesClickListener(coordinatesClickListener)
                setReadMoreClickListener(readMoreListener)
            }
        }
    }

    override fun showStaffList(position: Int, title: String, list: List<Staff>, requestType: String?) {
        val mainLayout = binding.mainLayout
        mainLayout.post {
            if (isDetached || position >= mainLayout.childCount) return@post
            val view = mainLayout[position] as? StaffStartRecommendCustomView ?: return@post

            view.apply {
                this.requestType = requestType
                this.title = title
                staff = list
                setStaffClickListener(staffClickListener)
                setReadMoreClickListener(readMoreListener)
            }
        }
    }

    /**
     * The empty case sets only the title and the message. The row keeps whatever listeners it
     * already had.
     */
    override fun showEmptyStatements(position: Int, title: String, heading: String, message: String) {
        val mainLayout = binding.mainLayout
        mainLayout.post {
            if (isDetached || position >= mainLayout.childCount) return@post
            val view = mainLayout[position] as? StaffStartRecommendCustomView ?: return@post
            view.title = title
            view.setEmptyStatement(heading, message)
        }
    }

    /**
     * Shows or hides the overlay together with the swipe spinner. showProgress below pairs the
     * same overlay with the centered progress bar instead.
     */
    override fun setRefreshing(isRefreshing: Boolean) {
        binding.progressLayout.isVisible = isRefreshing
        binding.swipeRefreshLayout.isRefreshing = isRefreshing
    }

    override fun showProgress(show: Boolean) {
        binding.progressLayout.isVisible = show
        binding.progress.isVisible = show
    }

    /**
     * Makes the number of rows equal listSize and scrolls back to the top.
     */
    override fun reset(listSize: Int) {
        val target = binding.mainLayout
        target.post {
            if (isDetached) return@post

            binding.scrollview.smoothScrollTo(0, 0)

            // With 2 rows and listSize 5, diff is -3, so three new empty rows are added. With 5
            // rows and listSize 2, diff is 3, so removeViews(2, 3) drops indices 2 to 4. Rows that
            // are kept still hold their old content until the show methods refill them.
            val diff = target.childCount - listSize
            if (diff < 0) {
                repeat(-diff) {
                    target.addView(StaffStartRecommendCustomView(requireContext()))
                }
            } else if (diff > 0) {
                target.removeViews(listSize, diff)
            }
        }
    }
    // endregion

    // -----------------------------------------------------------------------------
    // region Router
    override fun moveToCoordinatesList(
        title: String?,
        queryParam: StaffStartCoordinatesQueryParam,
        emptySetting: StaffStartPageEmptySetting
    ) {
        // The first argument is passed as null. The title, query and empty-page setting come from
        // the row whose read-more was tapped.
        startActivity(StaffStartCoordinateListActivity.createIntent(null, title, queryParam, emptySetting))
    }

    override fun moveToStaffList(
        title: String?,
        queryParam: StaffStartStaffQueryParam,
        emptySetting: StaffStartPageEmptySetting
    ) {
        startActivity(StaffStartStaffListActivity.createIntent(null, title, queryParam, emptySetting))
    }

    // endregion

    private fun subscribeRefreshEvents() {
        // Only requests for the RECOMMEND tab act. The event is moved to the main thread because
        // the handler changes views, and it shows the progress overlay before reloading.
        RxEventBus
            .toFlowable(StaffStartEvent.StaffStartListRefreshRequestEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = {
                    if (it.tabType == StaffStartSetting.TabType.RECOMMEND) {
                        showProgress(true)
                        presenter.onRefresh()
                    }
                }
            )
            .addTo(disposable)
    }
}
