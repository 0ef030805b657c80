/*
 * Defines the presenter and view contract for the coupon tab container: the presenter reacts to
 * view creation, and the view sets itself up and maps a tab type to its title and page position.
 */
package jp.tallevel.coupon.kotlin.ui.container

import jp.tallevel.core.presentation.kotlin.PresenterInterface
import jp.tallevel.core.presentation.kotlin.ViewInterface
import jp.tallevel.coupon.domain.model.CouponTabType

object CouponTabContainerContract {

    interface Presenter : PresenterInterface<View, CouponTabContainerContract.Presenter> {
        fun onViewCreated()
    }

    interface View : ViewInterface<CouponTabContainerContract.View, CouponTabContainerContract.Presenter> {

        fun setupViews()

        fun getCouponTabInfo(tabType: CouponTabType): CouponTabInfo?
    }

    data class CouponTabInfo(
        val title: String,
        val idx: Int,
    )
}
