/*
 * Declares the two sides of the coordinate detail screen's view–presenter pair. The presenter
 * receives lifecycle calls, tap callbacks and API results. It answers by calling back into the
 * view to show progress, apply the loaded detail, reflect the staff and coordinate follow states,
 * send follow or favorite events, show a dialog, or navigate to staff, store, item, SNS, tag-list
 * or media-viewer screens. The view exposes the ids and current state that the presenter reads
 * when it decides what to do.
 */
package jp.tallevel.staffstart.ui.detail.coordinates

import android.net.Uri
import jp.tallevel.api.kotlin.ApiSingleReceiver
import jp.tallevel.core.presentation.kotlin.PresenterInterface
import jp.tallevel.core.presentation.kotlin.ViewInterface
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.datamodel.staffstart.CoordinatesDetail
import jp.tallevel.datamodel.staffstart.Item
import jp.tallevel.datamodel.staffstart.Tag
import jp.tallevel.staffstart.domain.model.StaffStartCoordinatesQueryParam

object StaffStartCoordinateDetailContract {

    interface View: ViewInterface<View, Presenter>, ApiErrorReceiver {
        val coordinateId: Long
        val staffId: Long
        val coordinateDetail: CoordinatesDetail?
        val isStaffFollowed: Boolean?
        val isStaffCoordinateFollowed: Boolean?

        fun setupViews()
        fun updateViews()
        fun showProgress(show: Boolean)

        fun onDidLoad(coordinateDetail: CoordinatesDetail)
        fun reflectStaffFollowState(isStaffFollowed: Boolean)
        fun reflectStaffCoordinateFollowState(isStaffCoordinateFollowed: Boolean)

        fun sendStaffFollowEvent(isStaffFollowed: Boolean)
        fun sendCoordinateFavoriteEvent(isStaffCoordinateFollowed: Boolean)

        fun showUnableTransitDialog(message: String)

        fun moveToStaffDetail(title: String, staffId: Long)
        fun moveToStoreDetail(storeId: Long)
        fun moveToTargetSnsPageForUrlScheme(uri: Uri)
        fun moveToItemDetail(item: Item)
        fun showRelatedTagCoordinateList(title: String, queryParam: StaffStartCoordinatesQueryParam)
        fun showMediaViewer(position: Int)
    }

    /**
     * As an ApiSingleReceiver, the presenter is where the screen's API responses arrive, while the
     * view, as an ApiErrorReceiver, is the side that takes API errors.
     */
    interface Presenter: PresenterInterface<View, Presenter>, ApiSingleReceiver {

        fun onStart(isLoaded: Boolean)
        fun onViewCreated()


        fun onTapStaffFollowButton()
        fun onTapStaffCoordinateFollowButton()

        fun onTapStaffInfo(staffName: String, staffId: Long)
        fun onTapStaffStoreInfo(storeId: Long)
        fun onTapRelatedItem(item: Item)
        fun onTapRelatedTag(tag: Tag)
        fun onClickImage(position: Int)
        fun onTapTargetSnsIcon(uri: Uri)

    }
}
