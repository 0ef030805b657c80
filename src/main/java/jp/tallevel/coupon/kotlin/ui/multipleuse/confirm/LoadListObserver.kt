/*
 * Applies a successful confirmation response to the multiple-use confirm presenter and its view
 * model, then has the view draw it.
 */
package jp.tallevel.coupon.kotlin.ui.multipleuse.confirm

import jp.tallevel.api.handler.kotlin.ApiResponseSingleContentObserver
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.datamodel.CouponMultipleConfirmation

/**
 * Keeps the confirmed coupons as the ones to use, brings the selection in line with them and shows
 * them.
 */
class LoadListObserver(
    private val presenter: CouponMultipleUseConfirmPresenter,
    private val newMultipleUseCouponIds: List<Long> = presenter.viewModel.getNewMultipleUseCouponIds()
) : ApiResponseSingleContentObserver<CouponMultipleConfirmation, ApiResponse<CouponMultipleConfirmation>>(presenter) {

    /**
     * newMultipleUseCouponIds defaults to the view model's ids read when the observer is built.
     * The comparison below therefore checks the response against the ids as they were before this
     * result arrived.
     */
    override fun onRequestSuccess(content: CouponMultipleConfirmation) {
        // Marks the presenter as loaded before any of the state below changes.
        presenter.isLoaded = true
        // Cleared and refilled, so selectedCoupons matches the response exactly and drops any
        // coupon the server did not return.
        presenter.selectedCoupons.clear()
        presenter.selectedCoupons.addAll(content.coupons)
        val viewModel = presenter.viewModel
        viewModel.couponMultipleConfirmation = content
        // Coupons picked by their coupon id come back with the user coupon ids issued for them.
        if (!presenter.isEquals(newMultipleUseCouponIds, content)) {
            // Runs only when the response differs from the ids held before, as isEquals decides.
            viewModel.replaceToNewMultipleIds(content)
        }
        // Runs whether or not the ids were replaced, so the multiple set is refreshed from every
        // response.
        viewModel.updateMultipleSet(content)
        // Rendering comes last, once presenter and view model agree with the response.
        presenter.view.onDidLoad(content)
    }
}
