/*
 * Bridges a paged news request to the list view, using the presenter's isFirst to choose between
 * replacing and appending.
 */
package jp.tallevel.contents.ui.list

import jp.tallevel.api.handler.kotlin.ApiResponsePagingContentObserver
import jp.tallevel.api.response.kotlin.ApiPagingResponse
import jp.tallevel.datamodel.NewsList

/**
 * Hands a loaded page of news to the list: the first page replaces the list and brings the banner
 * header, later pages are appended. Errors reach the view through the presenter's error receiver.
 */
class ContentListPresenterLoadObserver(
    private val presenter: ContentListPresenter,
) : ApiResponsePagingContentObserver<NewsList, ApiPagingResponse<NewsList>>(presenter) {

    override fun onRequestSuccess(content: NewsList) {
        // paging already holds the page just received, so isFirst tells whether it is page one.
        if (presenter.isFirst) {
            // The view is cleared before page one is loaded, so a refresh does not append to the
            // old rows.
            presenter.view.reset()
            presenter.view.onDidLoad(content.news, content.banners)
        } else {
            presenter.view.onDidLoad(content.news)
        }
    }

    override fun onRequestComplete() {
        // Ends the refresh indicator once the request has finished.
        presenter.view.setRefreshing(false)
    }
}
