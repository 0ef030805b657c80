/*
 * Handles a successful multiple-use coupon response by handing the returned CouponMultipleUse to
 * the presenter's analytics and to its coupon-use event task, in that order.
 */
package jp.tallevel.coupon.kotlin.ui.multipleuse.confirm

import jp.tallevel.api.handler.kotlin.ApiResponseSingleContentObserver
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.datamodel.CouponMultipleUse

/**
 * After the coupons are used: analytics, the coupon-use event task, then the caller's next step.
 */
class CompleteCouponObserver(
    private val presenter: CouponMultipleUseConfirmPresenter,
    private val finishListener: () -> Unit
) : ApiResponseSingleContentObserver<CouponMultipleUse, ApiResponse<CouponMultipleUse>>(presenter) {

    override fun onRequestSuccess(content: CouponMultipleUse) {
        presenter.doSomeAnalytics(content)
        presenter.couponCommonUtils.executeUsedMultipleUseCouponEventTask(MGReBaseApplication.appContext, content)
        // Called last, so whatever the caller does next runs only after both calls above have
        // returned.
        finishListener()
    }
}
