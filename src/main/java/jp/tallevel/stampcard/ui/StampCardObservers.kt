/*
 * Four response observers bound to StampCardPresenter, each turning a successful stamp card
 * request into presenter and view calls. Load and renew handle their results the same way: the
 * card response goes to setupStampCard, and a failure shows the not-available dialog. The post and
 * cancel observers send an analytics event, store the result in the presenter's task queue, and
 * then show only the first card of the result.
 */
package jp.tallevel.stampcard.ui

import jp.tallevel.api.handler.kotlin.ApiResponseSingleContentObserver
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.core.error.MGReError
import jp.tallevel.datamodel.stampcard.StampCardPostResult
import jp.tallevel.datamodel.stampcard.StampCardResponse
import jp.tallevel.stampcard.ActionType
import jp.tallevel.stampcard.StampCardAnalyticsUtil

/**
 * Shows the loaded card, or the not-available dialog (retry / close) when loading fails.
 */
class LoadStampObserver(private val presenter: StampCardPresenter) :
    ApiResponseSingleContentObserver<StampCardResponse, ApiResponse<StampCardResponse>>(presenter) {

    override fun onRequestSuccess(content: StampCardResponse) {
        presenter.setupStampCard(content)
    }

    override fun onRequestError(error: MGReError) {
        presenter.view.showNotAvailableDialog()
    }
}

/**
 * The renewed card replaces the expired one.
 */
class RenewStampCardObserver(private val presenter: StampCardPresenter) :
    ApiResponseSingleContentObserver<StampCardResponse, ApiResponse<StampCardResponse>>(presenter) {

    override fun onRequestSuccess(content: StampCardResponse) {
        presenter.setupStampCard(content)
    }

    override fun onRequestError(error: MGReError) {
        presenter.view.showNotAvailableDialog()
    }
}

/**
 * Queues the result's cards and popups, then shows the first card with its new stamps animated;
 * the popups follow when the animation ends.
 */
class PostStampsObserver(private val presenter: StampCardPresenter) :
    ApiResponseSingleContentObserver<StampCardPostResult, ApiResponse<StampCardPostResult>>(presenter) {

    override fun onRequestSuccess(content: StampCardPostResult) {
        // The analytics event gets the whole list of cards, not just the one shown.
        StampCardAnalyticsUtil.sendGetStampEvent(ActionType.SCAN, content.stampCards)
        // The result is queued before the empty check, so it is recorded even when no card is
        // shown.
        presenter.stampCardTaskQueue.setPostResult(content)
        // When the result has no cards, the screen stays unchanged.
        val card = content.stampCards.firstOrNull() ?: return
        presenter.view.clearScreenView()
        // Without new stamps there is nothing to animate, so onFinishAnimation runs directly and
        // the queued popups proceed at once.
        if (card.newStamps.isEmpty()) {
            presenter.view.setStampCard(card.stampCard)
            presenter.onFinishAnimation()
        } else {
            // lockLink is raised before the animation starts.
            presenter.lockLink = true
            presenter.view.postStampCard(card.stampCard, card.newStamps)
        }
    }
}

/**
 * Shows the card without the cancelled stamps and tells the user the stamp was cancelled.
 */
class CancelStampsObserver(private val presenter: StampCardPresenter) :
    ApiResponseSingleContentObserver<StampCardPostResult, ApiResponse<StampCardPostResult>>(presenter) {

    override fun onRequestSuccess(content: StampCardPostResult) {
        // The same event method is used as for a scan, but with the REVOKE action.
        StampCardAnalyticsUtil.sendGetStampEvent(ActionType.REVOKE, content.stampCards)
        presenter.stampCardTaskQueue.setPostResult(content)
        // An empty result changes nothing on screen, and no completion alert is shown.
        val card = content.stampCards.firstOrNull() ?: return
        presenter.view.setStampCard(card.stampCard)
        presenter.view.showCompletedCancelStampAlert()
    }
}
