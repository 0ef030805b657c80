/*
 * Observes the coupon-use request for the detail presenter and keeps the presenter's loading flag
 * up while the request runs. On success it sends the analytics event and runs the coupon-use event
 * task before the view reacts. On failure it turns the use button back on and passes the error on.
 */
package jp.tallevel.coupon.kotlin.ui.detail

import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.error.MGReError
import jp.tallevel.core.error.application.MGReApplicationError
import jp.tallevel.core.error.application.MGReApplicationErrorCase
import jp.tallevel.core.error.application.UNSPECIFIED
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.coupon.CouponAnalytics
import jp.tallevel.coupon.CouponCommonUtils
import jp.tallevel.datamodel.Coupon
import jp.tallevel.datamodel.CouponUse

/**
 * After a coupon is used: analytics and the coupon-use event task, then the used-coupon message (or
 * the coupon's barcode when it has one, through the view). Errors go to the presenter's receiver.
 */
class UseCouponObserver(
    private val presenter: CouponDetailPresenter,
    private val coupon: Coupon
) : SingleObserver<CouponUse> {

    override fun onSubscribe(d: Disposable) {
        // Loading starts at subscription, before any result arrives.
        presenter.loading = true
    }

    override fun onSuccess(t: CouponUse) {
        presenter.loading = false
        CouponAnalytics.get().sendCouponUsedEvent(t)
        CouponCommonUtils.get().executeCouponUseEventTask(MGReBaseApplication.appContext, t)
        val view = presenter.view
        // The barcode path needs the concrete CouponDetailFragment, because showUsedCouponBarcode
        // is not an override of the view contract; other views get the message even when the
        // coupon has barcode data.
        if (coupon.barcodeData != null && view is CouponDetailFragment) {
            view.showUsedCouponBarcode(coupon)
        } else {
            // An empty completed message falls back to the default used-coupon text.
            view.showUsedMessageDialogAndFinish(t.completedMessage.ifEmpty { ResourceUtils.getString(R.string.coupon_detail_consume_complete) })
        }
    }

    override fun onError(e: Throwable) {
        presenter.loading = false
        // Turned back on so that the user can try the use again.
        presenter.view.setButtonEnable(true)
        // A throwable that is not an MGReError is wrapped as an UNSPECIFIED application error that
        // carries the original message.
        presenter.handleError(e as? MGReError ?: MGReApplicationError(MGReApplicationErrorCase.UNSPECIFIED, e.message))
    }
}
