/*
 * Forwards start, detail and close events one to one to the stamp card coupon popup view, keeping
 * no state, as PopupDialogPresenter does for its own contract.
 */
package jp.tallevel.app.ui.dialog

import jp.tallevel.stampcard.ui.popup.StampCardPopupGetCouponDialogContract

class StampCardPopupGetCouponDialogPresenter(override val view: StampCardPopupGetCouponDialogContract.View) : StampCardPopupGetCouponDialogContract.Presenter {

    override fun onStart() {
        view.setupViews()
    }

    override fun onClickDetail() {
        view.moveToDetail()
    }

    override fun onClickClose() {
        view.close()
    }
}
