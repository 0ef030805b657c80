/*
 * Forwards view creation to the view's setupViews and keeps no state of its own.
 */
package jp.tallevel.coupon.kotlin.ui.container

class CouponTabContainerPresenter(override val view: CouponTabContainerContract.View) : CouponTabContainerContract.Presenter{
    override fun onViewCreated() {
        view.setupViews()
    }
}
