/*
 * Shows the main staff tab of the staff list and keeps a label showing whether a filter is active.
 * The label is redrawn on every onResume and after each STAFF refresh request from RxEventBus.
 * Such a request shows the progress bar, resets the search through the tab presenter, reloads the
 * list and then redraws the label. The fragment is its own View in the tab contract, so the
 * presenter can read and assign queryParam.
 */
package jp.tallevel.staffstart.ui.list.staff.staff

import android.os.Bundle

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.app.event.StaffStartEvent
import jp.tallevel.core.R
import jp.tallevel.core.toolkit.rx.RxEventBus
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.datamodel.StaffStartSetting.TabType
import jp.tallevel.staffstart.domain.model.StaffStartPageEmptySetting
import jp.tallevel.staffstart.domain.model.StaffStartStaffQueryInterface
import jp.tallevel.staffstart.domain.model.StaffStartStaffQueryParam
import jp.tallevel.staffstart.ui.list.container.StaffStartListContainerInterface
import jp.tallevel.staffstart.ui.list.staff.StaffStartStaffListFragment

class StaffStartStaffTabFragment : StaffStartStaffListFragment(), StaffStartStaffTabContract.View {

    companion object {
        fun newInstance(
            emptySetting: StaffStartPageEmptySetting?,
            queryParam: StaffStartStaffQueryInterface? = null,
            showFilterStatus: Boolean = true
        ): StaffStartStaffTabFragment {
            // Packs the arguments the same way as the favorites tab, but the filter status is
            // shown by default.
            return StaffStartStaffTabFragment().apply {
                arguments = appendArguments(
                    Bundle(),
                    emptySetting,
                    queryParam,
                    showFilterStatus
                )
            }
        }
    }

    /**
     * Built lazily once; it is null unless the parent fragment is a
     * StaffStartListContainerInterface, which supplies the STAFF tab title and index.
     */
    override val screenView: ScreenView? by lazy {
        val container = parentFragment as? StaffStartListContainerInterface
            ?: return@lazy null
        val type = TabType.STAFF
        ScreenView(
            ResourceUtils.getString(R.string.ea_staffstart_index),
            container.getTabTitle(type),
            container.getTabIndex(type).toString()
        )
    }


    /**
     * updateFilter reads its label strings through this field, so assigning another ResourceUtils
     * changes where they come from; screenView still uses ResourceUtils directly.
     */
    var resourceUtils: ResourceUtils = jp.tallevel.core.toolkit.str.ResourceUtils

    /**
     * Starts as a default StaffStartStaffQueryParam until something assigns a new one.
     */
    override var queryParam: StaffStartStaffQueryParam = StaffStartStaffQueryParam()

    override fun createPresenter(): StaffStartStaffTabContract.Presenter {
        return StaffStartStaffTabPresenter(myView = this)
    }

    override fun onResume() {
        super.onResume()
        updateFilter()
    }

    override fun setupViews() {
        super.setupViews()

        if (isViewRestored) return
    }

    override fun subscribeRefreshEvents() {
        RxEventBus.toFlowable(StaffStartEvent.StaffStartListRefreshRequestEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = { event ->
                if (event.tabType == TabType.STAFF) {
                    // ProgressBar 表示
                    showProgress(true)
                    // 検索条件リセット
                    (presenter as? StaffStartStaffTabContract.Presenter)?.onSearchReset()
                    // 一覧更新
                    presenter.onRefresh()
                    // 絞り込みステータス更新
                    updateFilter()
                }
            }).addTo(disposable)
    }

    /**
     * 絞り込みステータス更新
     *
     */
    private fun updateFilter() {
        // If the presenter does not implement the tab contract, the label is left unchanged.
        val presenter = presenter as? StaffStartStaffTabContract.Presenter?: return
        if(presenter.isFiltered()){
            // Only the left drawable is set; the zeros mean no top, right or bottom icon.
            binding.labelFilteringStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_filtered, 0, 0, 0)
            binding.labelFilteringStatus.text = resourceUtils.getString(R.string.staffstart_home_filtered_label)
        }else{
            binding.labelFilteringStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_filter, 0, 0, 0)
            binding.labelFilteringStatus.text = resourceUtils.getString(R.string.staffstart_home_not_filtered_label)
        }
    }
}
