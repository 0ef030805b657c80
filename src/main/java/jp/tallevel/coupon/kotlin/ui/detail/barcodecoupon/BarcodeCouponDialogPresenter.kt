/*
 * Turns the dialog's lifecycle and click events into view calls, holding no state of its own
 * beyond the view reference.
 */
package jp.tallevel.coupon.kotlin.ui.detail.barcodecoupon

import jp.tallevel.datamodel.UsageRule

class BarcodeCouponDialogPresenter(
    override val view: BarcodeCouponDialogContract.View
) : BarcodeCouponDialogContract.Presenter {

    override fun onStart() {
        view.setupViews()
    }

    override fun onResume() {
        view.makeScreenBrighter()
    }

    override fun onPause() {
        view.unsetScreenBrightness()
    }

    override fun onClickClose() {
        // Unlimited-use coupons get their own close confirmation text; every other usage rule gets
        // the general one.
        if (view.coupon.usageRule === UsageRule.UNLIMITED) {
            view.showCloseConfirmationMessageUnlimited()
        } else {
            view.showCloseConfirmationMessage()
        }
    }

    override fun onClickConfirmYes() {
        view.close()
    }
}
