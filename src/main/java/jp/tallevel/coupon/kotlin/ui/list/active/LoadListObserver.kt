/*
 * Handles each page of the active coupon list. The first page clears the view's list. Every page
 * records its favourites and multiple-use selections in the view model and is then appended. After
 * the last page, the selections are checked against the whole list. The refresh indicator stops
 * when the request completes.
 */
package jp.tallevel.coupon.kotlin.ui.list.active

import jp.tallevel.api.handler.kotlin.ApiResponsePagingContentObserver
import jp.tallevel.api.response.kotlin.ApiPagingResponse
import jp.tallevel.datamodel.CouponList

/**
 * Appends a page of active coupons (the first page replaces the list) and keeps the favourite and
 * multiple-use selections in line with what the server sent.
 */
class LoadListObserver(private val presenter: CouponActiveListPresenter) :
    ApiResponsePagingContentObserver<CouponList, ApiPagingResponse<CouponList>>(presenter) {

    override fun onRequestComplete() {
        presenter.view.setRefreshing(false)
    }

    override fun onRequestSuccess(content: CouponList) {
        val view = presenter.view
        val viewModel = view.viewModel
        // isFirst is the presenter's paging state for this response, so only a first page clears
        // the list.
        if (presenter.isFirst) {
            view.reset()
        }
        viewModel.setFavorite(content.coupons)
        viewModel.updateMultipleSet(content)
        // Appended after the view model is updated, so the new rows meet current favourite and
        // multiple-use states.
        view.onDidLoad(content.coupons)
        if (!presenter.hasNext) {
            // The whole list is known: selections that left it are dropped.
            viewModel.updateMultipleSetByFullList(view.couponList)
        }
        // Set after every successful page, not only the last.
        viewModel.isLoadedLiveData.value = true
    }
}

/**
 * Function form of the constructor.
 */
fun loadListObserver(presenter: CouponActiveListPresenter) = LoadListObserver(presenter)
