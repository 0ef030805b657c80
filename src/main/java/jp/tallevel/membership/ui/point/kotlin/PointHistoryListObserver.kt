/*
 * Handles each page of the point history. The presenter's isFirst flag picks which onDidLoad
 * overload the view gets, and the completion of any page stops the refresh indicator.
 */
package jp.tallevel.membership.ui.point.kotlin

import jp.tallevel.api.handler.kotlin.ApiResponsePagingContentObserver
import jp.tallevel.api.response.kotlin.ApiPagingResponse
import jp.tallevel.datamodel.PointHistoryList

/**
 * The first page also carries the point summary shown in the list header; later pages only add
 * rows.
 */
class PointHistoryListObserver(private val presenter: PointHistoryListContract.Presenter) :
    ApiResponsePagingContentObserver<PointHistoryList, ApiPagingResponse<PointHistoryList>>(presenter) {

    override fun onRequestComplete() {
        presenter.view.setRefreshing(false)
    }

    override fun onRequestSuccess(content: PointHistoryList) {
        // isFirst is read when the response arrives, so the flag must still describe the page that
        // was requested.
        if (presenter.isFirst) {
            presenter.view.onDidLoad(content.pointHistoryList, content.point)
        } else {
            presenter.view.onDidLoad(content.pointHistoryList)
        }
    }
}
