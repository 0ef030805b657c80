/*
 * Presenter of the coordinate detail screen. onStart either redraws the views from data already
 * loaded or requests the detail. Most taps become navigation calls on the view. Follow and
 * favorite taps are the exception: they send a favorite or unfavorite request chosen from the
 * view's current state, and on success they update the view, send the matching event and post a
 * change on RxEventBus. Every request subscribes on the io scheduler and delivers on the main
 * thread.
 */
package jp.tallevel.staffstart.ui.detail.coordinates

import android.net.Uri
import io.reactivex.Single
import jp.tallevel.api.di.kotlin.SchedulerProvider
import jp.tallevel.api.handler.kotlin.ApiResponseSingleContentObserver
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.api.repository.core.StaffStartApi
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.app.event.StaffStartEvent
import jp.tallevel.core.R
import jp.tallevel.core.RetryAction
import jp.tallevel.core.error.MGReError
import jp.tallevel.core.toolkit.rx.RxEventBus
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.datamodel.Empty
import jp.tallevel.datamodel.extensions.isHttp
import jp.tallevel.datamodel.staffstart.CoordinatesDetail
import jp.tallevel.datamodel.staffstart.Item
import jp.tallevel.datamodel.staffstart.Tag
import jp.tallevel.staffstart.StaffStartUtils
import jp.tallevel.staffstart.domain.model.StaffStartCoordinatesQueryParam

/**
 * The service, the schedulers and the resource lookup default to the shared instances and can be
 * passed in instead.
 */
class StaffStartCoordinateDetailPresenter(
    override val view: StaffStartCoordinateDetailContract.View,
    private val service: StaffStartApi = ApiServiceFactory.createServiceFor(StaffStartApi::class.java),
    private val schedulers: SchedulerProvider = SchedulerProvider,
    private val resourceUtils: ResourceUtils = ResourceUtils
) : StaffStartCoordinateDetailContract.Presenter {

    override var loading: Boolean = false
    /**
     * Set to the view, so API errors routed through this presenter reach the view.
     */
    override val apiErrorReceiver: ApiErrorReceiver = view

    override fun onViewCreated() {
        view.setupViews()
    }

    override fun onStart(isLoaded: Boolean) {
        // Data that is already loaded is only redrawn, so returning to the screen makes no second
        // request.
        if (isLoaded) view.updateViews() else load()
    }

    override fun onTapStaffFollowButton() {
        // Nothing happens while the follow state is unknown.
        val isFollowing = view.isStaffFollowed ?: return
        // When the staff is followed this sends unfavorite, and otherwise favorite; the staff id
        // is read from the view at tap time.
        toggle(if (isFollowing) service.unfavoriteStaff(view.staffId) else service.favoriteStaff(view.staffId)) {
            // The new state is derived from the state read at the tap, not from the response,
            // which carries only Empty.
            val followed = !isFollowing
            view.reflectStaffFollowState(followed)
            view.sendStaffFollowEvent(followed)
            // Broadcasts the new state, together with the staff id, on the shared event bus.
            RxEventBus.post(StaffStartEvent.StaffFollowChanged(view.staffId, followed))
        }
    }

    override fun onTapStaffCoordinateFollowButton() {
        // Same rule as the staff follow: an unknown state ignores the tap, and the coordinate id
        // comes from the view.
        val isFollowing = view.isStaffCoordinateFollowed ?: return
        toggle(if (isFollowing) service.unfavoriteCoordinate(view.coordinateId) else service.favoriteCoordinate(view.coordinateId)) {
            val followed = !isFollowing
            view.reflectStaffCoordinateFollowState(followed)
            view.sendCoordinateFavoriteEvent(followed)
            RxEventBus.post(StaffStartEvent.CoordinatesFollowChanged(view.coordinateId, followed))
        }
    }

    override fun onTapStaffInfo(staffName: String, staffId: Long) {
        view.moveToStaffDetail(staffName, staffId)
    }

    override fun onTapStaffStoreInfo(storeId: Long) {
        view.moveToStoreDetail(storeId)
    }

    override fun onTapRelatedItem(item: Item) {
        // Only http(s) item URLs open; other schemes show the cannot-display dialog.
        if (item.url.isHttp) {
            view.moveToItemDetail(item)
        } else {
            view.showUnableTransitDialog(resourceUtils.getString(R.string.error_can_not_display))
        }
    }

    /**
     * Opens the coordinates carrying the tag, titled "#name" like the tags of the home tab.
     */
    override fun onTapRelatedTag(tag: Tag) {
        view.showRelatedTagCoordinateList("#${tag.name}", StaffStartCoordinatesQueryParam(tags = listOf(tag)))
    }

    override fun onClickImage(position: Int) {
        view.showMediaViewer(position)
    }

    override fun onTapTargetSnsIcon(uri: Uri) {
        view.moveToTargetSnsPageForUrlScheme(uri)
    }

    private fun load() {
        // A call made while loading is true starts no parallel request.
        if (loading) return
        // The progress shown here is hidden again in onRequestComplete.
        view.showProgress(true)
        service.getCoordinateDetail(view.coordinateId)
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.mainThread())
            .subscribe(object : ApiResponseSingleContentObserver<CoordinatesDetail, ApiResponse<CoordinatesDetail>>(this) {
                // A retry simply calls load again, which applies the same loading check.
                override fun onRetryAction(): RetryAction? = RetryAction { load() }

                override fun onRequestComplete() {
                    view.showProgress(false)
                }

                override fun onRequestSuccess(content: CoordinatesDetail) {
                    // The whole detail goes to the view; this presenter keeps no copy of it.
                    view.onDidLoad(content)
                }
            })
    }

    /**
     * A STAFF START bad request is shown as a dialog with the server's message; other errors go
     * through the usual error handling.
     */
    private fun toggle(request: Single<ApiResponse<Empty>>, onSuccess: () -> Unit) {
        // The follow toggles share the loading check with load.
        if (loading) return
        request
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.mainThread())
            .subscribe(object : ApiResponseSingleContentObserver<Empty, ApiResponse<Empty>>(this) {
                override fun onRequestSuccess(content: Empty) {
                    onSuccess()
                }

                override fun onRequestError(error: MGReError) {
                    if (StaffStartUtils.isStaffStartDialogError(error)) {
                        // A missing message produces an empty dialog text.
                        view.showUnableTransitDialog(error.message.orEmpty())
                    } else {
                        // Any other error goes through the base observer's handling.
                        super.onRequestError(error)
                    }
                }
            })
    }
}
