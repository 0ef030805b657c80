/*
 * Shows the favorite-coordinates tab of the staff start list on top of the shared coordinates list
 * fragment. It changes three things: where the screen-view record comes from, which refresh events
 * it reacts to, and which presenter loads the data. The tab title and index come from the parent
 * container. Refreshes arrive through the app-wide event bus and are passed on to the presenter.
 */
package jp.tallevel.staffstart.ui.list.coordinates.favorite

import android.os.Bundle
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.app.event.StaffStartEvent
import jp.tallevel.core.R
import jp.tallevel.core.toolkit.rx.RxEventBus
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.datamodel.StaffStartSetting
import jp.tallevel.staffstart.domain.model.StaffStartPageEmptySetting
import jp.tallevel.staffstart.ui.list.container.StaffStartListContainerInterface
import jp.tallevel.staffstart.ui.list.coordinates.StaffStartCoordinatesListContract
import jp.tallevel.staffstart.ui.list.coordinates.StaffStartCoordinatesListFragment

class StaffStartCoordinatesFavoriteListFragment : StaffStartCoordinatesListFragment() {

    companion object {
        /**
         * Puts the empty-page setting into the arguments bundle through appendEmptySetting; a null
         * setting is still passed along.
         */
        fun newInstance(emptySetting: StaffStartPageEmptySetting?): StaffStartCoordinatesFavoriteListFragment {
            val frg = StaffStartCoordinatesFavoriteListFragment()
            frg.arguments = appendEmptySetting(Bundle(), emptySetting)
            return frg;
        }
    }

    /**
     * Built once, on first access, from whatever the parent fragment is at that moment. It is null
     * when the parent is not a StaffStartListContainerInterface.
     */
    override val screenView: ScreenView? by lazy {
        when (val sslci = parentFragment) {
            is StaffStartListContainerInterface ->
                ScreenView(
                    ResourceUtils.getString(R.string.ea_staffstart_index),
                    sslci.getTabTitle(StaffStartSetting.TabType.FAVORITE_COORDINATE),
                    sslci.getTabIndex(StaffStartSetting.TabType.FAVORITE_COORDINATE).toString()
                )
            else -> null
        }
    }

    override fun subscribeRefreshEvents() {
        // Refresh requests for other tab types are dropped, so only the favorite tab reloads.
        // Events are moved to the main thread before the presenter runs. The subscription is added
        // to the inherited disposable, which controls how long it lives.
        RxEventBus.toFlowable(StaffStartEvent.StaffStartListRefreshRequestEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onNext = { event ->
                    if (event.tabType == StaffStartSetting.TabType.FAVORITE_COORDINATE) {
                            presenter.onRefresh()
                    }
                }).addTo(disposable)
    }

    override fun createPresenter(): StaffStartCoordinatesListContract.Presenter {
        // The fragment itself is passed in as the presenter's view.
        return StaffStartCoordinatesFavoriteListPresenter(this@StaffStartCoordinatesFavoriteListFragment)
    }
}
