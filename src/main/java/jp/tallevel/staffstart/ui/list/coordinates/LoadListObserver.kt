/*
 * Observes one page of the coordinates list for a presenter that keeps the paging state.
 * Completion ends both the pull-to-refresh and the progress indicators. On success, when the
 * presenter reports the first page, the view is reset before the page's coordinates are handed to
 * it.
 */
package jp.tallevel.staffstart.ui.list.coordinates

import jp.tallevel.api.handler.kotlin.ApiResponsePagingContentObserver
import jp.tallevel.api.response.kotlin.ApiPagingResponse
import jp.tallevel.datamodel.staffstart.CoordinatesList

/**
 * Hands a loaded page to the view; the first page of a reload replaces what was shown.
 */
class LoadListObserver(private val presenter: StaffStartCoordinatesListContract.Presenter) :
    ApiResponsePagingContentObserver<CoordinatesList, ApiPagingResponse<CoordinatesList>>(presenter) {

    override fun onRequestComplete() {
        presenter.view.setRefreshing(false)
        presenter.view.showProgress(false)
    }

    override fun onRequestSuccess(content: CoordinatesList) {
        if (presenter.isFirst) {
            presenter.view.reset()
        }
        presenter.view.onDidLoad(content.coordinates)
    }
}
