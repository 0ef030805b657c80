/*
 * Shows the favorite-staff tab of the staff list by reusing StaffStartStaffListFragment with a
 * presenter that loads favorites. When the favorites list is empty, tapping the empty view asks
 * the parent container to switch to the staff tab. It then posts a STAFF refresh request on
 * RxEventBus, which StaffStartStaffTabFragment answers by resetting its search and reloading. This
 * tab itself reloads only on refresh requests tagged FAVORITE_STAFF.
 */
package jp.tallevel.staffstart.ui.list.staff.favorite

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
import jp.tallevel.staffstart.domain.model.StaffStartStaffQueryParam
import jp.tallevel.staffstart.ui.list.container.StaffStartListContainerInterface
import jp.tallevel.staffstart.ui.list.staff.StaffStartStaffListContract
import jp.tallevel.staffstart.ui.list.staff.StaffStartStaffListFragment

class StaffStartFavoriteStaffTabFragment : StaffStartStaffListFragment(){

    companion object {
        /**
         * Packs the arguments into a fresh Bundle through appendArguments; the filter status
         * defaults to hidden here, while the staff tab defaults to showing it.
         */
        fun newInstance(
            emptySetting: StaffStartPageEmptySetting?,
            queryParam: StaffStartStaffQueryParam? = null,
            showFilterStatus: Boolean = false,
        ) =
            StaffStartFavoriteStaffTabFragment().apply {
                arguments = appendArguments(
                    Bundle(),
                    emptySetting,
                    queryParam,
                    showFilterStatus
                )
            }
    }

    /**
     * Built once on first access; it is null when the parent fragment is not a
     * StaffStartListContainerInterface, and otherwise the container supplies the tab's title and
     * its index as a string.
     */
    override val screenView: ScreenView? by lazy {
        val container = parentFragment as? StaffStartListContainerInterface
                ?: return@lazy null
        val type = TabType.FAVORITE_STAFF
        ScreenView(
            ResourceUtils.getString(R.string.ea_staffstart_index),
            container.getTabTitle(type),
            container.getTabIndex(type).toString()
        )
    }


    override fun createPresenter(): StaffStartStaffListContract.Presenter {
        return StaffStartFavoriteStaffTabPresenter(this)
    }

    override fun setupViews() {
        super.setupViews()

        // On a restored view the empty-click listener is not set again.
        if (isViewRestored) return

        adapter.setEmptyClickListener {
            // タブ切り替え
            (parentFragment as? StaffStartListContainerInterface)?.moveToStaffTab()
            // 一覧更新
            RxEventBus.post(
                StaffStartEvent.StaffStartListRefreshRequestEvent(
                    TabType.STAFF
                )
            )
        }
    }

    override fun subscribeRefreshEvents() {
        // Events are delivered on the main thread, and only FAVORITE_STAFF requests trigger a
        // reload. The subscription is kept in disposable with the fragment's other subscriptions.
        RxEventBus.toFlowable(StaffStartEvent.StaffStartListRefreshRequestEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = { event ->
                if (event.tabType == TabType.FAVORITE_STAFF) {
                    presenter.onRefresh()
                }
            }).addTo(disposable)
    }
}
