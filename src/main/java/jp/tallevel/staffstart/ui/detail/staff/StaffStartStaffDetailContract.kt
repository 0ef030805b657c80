/*
 * Defines the two-way contract for the staff detail screen. The view exposes the staff id, the
 * loaded detail and the current follow state, and receives data callbacks, progress and navigation
 * requests. The presenter reacts to lifecycle events, taps and paging requests. The view also acts
 * as the API error receiver, and the presenter takes part in the shared paging mechanism through
 * ApiPagingReceiver.
 */
package jp.tallevel.staffstart.ui.detail.staff

import android.net.Uri
import jp.tallevel.api.kotlin.ApiPagingReceiver
import jp.tallevel.core.presentation.kotlin.PresenterInterface
import jp.tallevel.core.presentation.kotlin.ViewInterface
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.datamodel.staffstart.Coordinates
import jp.tallevel.datamodel.staffstart.Item
import jp.tallevel.datamodel.staffstart.StaffDetail

object StaffStartStaffDetailContract {
    interface View : ViewInterface<View, Presenter>, ApiErrorReceiver {
        /**
         * The presenter reads this for every detail, coordinate and follow request.
         */
        val staffId: Long
        val staffDetail: StaffDetail?
        val isStaffFollowed: Boolean?

        /**
         * MARK: ViewHolder
         */
        fun onDidLoad(staffDetail: StaffDetail)
        /**
         * Called once per fetched page; each coordinate arrives with its staff field cleared.
         */
        fun onDidLStaffCoordinateLoaded(coordinateList: List<Coordinates>)

        /**
         * MARK: View
         */
        fun setupViews()
        fun updateViews()
        fun showProgress(show: Boolean)
        /**
         * The presenter calls this only after the first page, and only when more pages remain.
         */
        fun adjustStaffCoordinateRecyclerViewHeight()
        fun reflectStaffFollowState(isStaffFollowed: Boolean)

        /**
         * MARK: Dialog
         */
        fun showUnableTransitDialog(message: String)

        /**
         * MARK: Navigation
         */
        fun moveToTargetSnsPageForUrlScheme(uri: Uri)
        fun moveToStoreDetail(storeId: Long)
        fun moveToItemDetail(item: Item)
        fun sendStaffFollowEvent(isStaffFollowed: Boolean)
        fun moveToCoordinateDetail(coordinateId: Long)
    }

    interface Presenter : PresenterInterface<View, Presenter>, ApiPagingReceiver {
        /**
         * MARK: Lifecycle
         */
        fun onViewCreated()
        /**
         * If isLoaded is true, the views are set up again from data already held; if false, the
         * detail is requested.
         */
        fun onStart(isLoaded: Boolean)

        /**
         * MARK: OnClick
         */
        fun onTapTargetSnsIcon(uri: Uri)
        fun onTapStaffStoreInfo(storeId: Long)
        /**
         * The presenter opens the item only when its URL is HTTP; otherwise it shows a dialog.
         */
        fun onTapRecommendItem(item: Item)

        /**
         * MARK: Load
         */
        fun loadCoordinateList()
        fun loadMore()

        /**
         * MARK: Observer
         */
        fun onTapStaffCoordinate(coordinateId: Long)
        /**
         * Nothing happens while the follow state is still unknown (null) or while a request is
         * loading.
         */
        fun onTapStaffFollowButton()
    }
}
