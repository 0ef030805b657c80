/*
 * Handles the response to a follow or unfollow request. Only on success does the new state reach
 * the view, a follow event, and an app-wide StaffFollowChanged event keyed by the view's staffId.
 */
package jp.tallevel.staffstart.ui.detail.staff

import jp.tallevel.api.handler.kotlin.ApiResponseSingleContentObserver
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.app.event.StaffStartEvent
import jp.tallevel.core.toolkit.rx.RxEventBus
import jp.tallevel.datamodel.Empty

/**
 * Applies a follow or unfollow; isFollowing is the state before the tap. Other screens showing
 * the staff hear of it through StaffFollowChanged.
 */
class StaffStartStaffDetailToggleFollowStateObserver(
    private val presenter: StaffStartStaffDetailPresenter,
    private val isFollowing: Boolean
) : ApiResponseSingleContentObserver<Empty, ApiResponse<Empty>>(presenter) {

    override fun onRequestSuccess(content: Empty) {
        // The new state is the opposite of the flag captured before the request; for example,
        // isFollowing true means the request was an unfollow, so followed is false.
        val followed = !isFollowing
        presenter.view.reflectStaffFollowState(followed)
        presenter.view.sendStaffFollowEvent(followed)
        RxEventBus.post(StaffStartEvent.StaffFollowChanged(presenter.view.staffId, followed))
    }
}
