/*
 * Observes the staff detail request. On success the detail goes to the presenter's view, and on
 * completion the progress is hidden. The retry action offered on failure starts loading again
 * through presenter.onStart(false).
 */
package jp.tallevel.staffstart.ui.detail.staff

import jp.tallevel.api.handler.kotlin.ApiResponseSingleContentObserver
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.core.RetryAction
import jp.tallevel.datamodel.staffstart.StaffDetail

/**
 * Hands the loaded staff detail to the view; a retry loads it again.
 */
class StaffStartStaffDetailLoadObserver(private val presenter: StaffStartStaffDetailPresenter) :
    ApiResponseSingleContentObserver<StaffDetail, ApiResponse<StaffDetail>>(presenter) {

    override fun onRetryAction(): RetryAction? = RetryAction { presenter.onStart(false) }

    override fun onRequestComplete() {
        presenter.view.showProgress(false)
    }

    override fun onRequestSuccess(content: StaffDetail) {
        presenter.view.onDidLoad(content)
    }
}
