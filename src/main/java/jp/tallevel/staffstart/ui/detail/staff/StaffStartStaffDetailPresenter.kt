/*
 * Drives the staff detail screen. On its first start it fetches the staff detail, and it pages
 * through the staff's coordinates on request. It also switches the follow state between favorite
 * and unfavorite. Each request runs on the io scheduler and delivers its result on the main
 * thread. The loading and paging properties are shared state that the request methods check before
 * starting. Taps are passed straight to the view's navigation methods.
 */
package jp.tallevel.staffstart.ui.detail.staff

import android.net.Uri
import jp.tallevel.api.di.kotlin.SchedulerProvider
import jp.tallevel.api.handler.kotlin.ApiResponsePagingContentObserver
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.api.repository.core.StaffStartApi
import jp.tallevel.api.response.kotlin.ApiPagingResponse
import jp.tallevel.api.response.kotlin.ApiResponsePaging
import jp.tallevel.core.R
import jp.tallevel.core.RetryAction
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.datamodel.extensions.isHttp
import jp.tallevel.datamodel.staffstart.Coordinates
import jp.tallevel.datamodel.staffstart.CoordinatesList
import jp.tallevel.datamodel.staffstart.Item

/**
 * The service, schedulers and resource lookup default to the app-wide instances, and each can be
 * replaced through the constructor.
 */
class StaffStartStaffDetailPresenter(
        override val view: StaffStartStaffDetailContract.View,
        private val service: StaffStartApi = ApiServiceFactory.createServiceFor(api = StaffStartApi::class.java),
        private val schedulers: SchedulerProvider = jp.tallevel.api.di.kotlin.SchedulerProvider,
        private val resourceUtils: ResourceUtils = jp.tallevel.core.toolkit.str.ResourceUtils
) : StaffStartStaffDetailContract.Presenter {

    // region - override
    override var loading: Boolean = false
    override var paging: ApiResponsePaging? = null

    /**
     * API errors go straight to the view.
     */
    override val apiErrorReceiver: ApiErrorReceiver = view
    override fun onViewCreated() {
        view.setupViews()
    }

    override fun onStart(isLoaded: Boolean) {
        if (isLoaded) { view.setupViews() } else { load() }
    }

    override fun onTapTargetSnsIcon(uri: Uri) {
        view.moveToTargetSnsPageForUrlScheme(uri)
    }

    override fun onTapStaffStoreInfo(storeId: Long) {
        view.moveToStoreDetail(storeId)
    }

    override fun onTapRecommendItem(item: Item) {
        // For example, an item whose URL is not HTTP shows the error_can_not_display message
        // instead of navigating.
        if (item.url.isHttp)
            view.moveToItemDetail(item)
        else
            view.showUnableTransitDialog(resourceUtils.getString(R.string.error_can_not_display))
    }

    override fun loadCoordinateList() {
        loadStaffCoordinateList()
    }

    override fun loadMore() {
        if (loading)
            return

        loadStaffCoordinateList()
    }

    override fun onTapStaffCoordinate(coordinateId: Long) {
        view.moveToCoordinateDetail(coordinateId)
    }

    override fun onTapStaffFollowButton() {
        toggleStaffFollowState()
    }
    // endregion

    // region - private
    private fun load() {
        if (loading)
            return

        // The progress indicator is shown before the detail request starts.
        view.showProgress(true)

        // The result goes to a separate observer, which holds a reference back to this presenter.
        service.getStaffDetail(view.staffId)
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.mainThread())
                .subscribe(StaffStartStaffDetailLoadObserver(presenter = this))
    }

    private fun loadStaffCoordinateList() {
        // Once hasNext reports no further pages, no request is made.
        if (!hasNext || loading)
            return

        service.searchCoordinatesStaff(parameters = pagingParameters, id = view.staffId)
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.mainThread())
                .subscribe(object : ApiResponsePagingContentObserver<CoordinatesList, ApiPagingResponse<CoordinatesList>>(presenter = this) {
                    // A retry calls this method again, so the same guards are checked once more.
                    override fun onRetryAction(): RetryAction? = RetryAction { loadStaffCoordinateList() }
                    override fun onRequestSuccess(content: CoordinatesList) {
                        // The list height is adjusted only after the first page, and only when
                        // more pages follow.
                        if (isFirst && hasNext) view.adjustStaffCoordinateRecyclerViewHeight()
                        val coordinates: List<Coordinates> = content.coordinates
                                .map { it.copy(id = it.id, image = it.image, favoriteCount = it.favoriteCount, staff = null) }
                        view.onDidLStaffCoordinateLoaded(coordinates)
                    }
                    override fun onRequestComplete() {
                        // The progress indicator is hidden once the request completes.
                        view.showProgress(false)
                    }
                })
    }

    private fun toggleStaffFollowState() {
        if (loading) {
            return
        }

        // If the follow state is null, no request is sent.
        view.isStaffFollowed?.let { isFollowing ->
            val service = when (isFollowing) {
                // A followed staff member is unfavorited and an unfollowed one is favorited. The
                // observer receives the state as it was before the toggle. This local service
                // hides the field of the same name.
                true -> service.unfavoriteStaff(view.staffId)
                else -> service.favoriteStaff(view.staffId)
            }
            service.subscribeOn(schedulers.io())
                    .observeOn(schedulers.mainThread())
                    .subscribe(StaffStartStaffDetailToggleFollowStateObserver(presenter = this, isFollowing = isFollowing))
        }
    }
    // endregion
}
