/*
 * Pairs view and presenter interfaces for the coupon popup dialog: the view supplies the popup and
 * does setup, closing and navigation, and the presenter receives start and click events.
 */
package jp.tallevel.stampcard.ui.popup

import jp.tallevel.core.presentation.kotlin.PresenterInterface
import jp.tallevel.core.presentation.kotlin.ViewInterface
import jp.tallevel.datamodel.stampcard.StampCardPopup

object StampCardPopupGetCouponDialogContract {
    interface View : ViewInterface<View, Presenter> {

        fun getPopup(): StampCardPopup

        fun setupViews()
        fun close()
        fun moveToDetail()
    }

    interface Presenter : PresenterInterface<View, Presenter> {

        fun onStart()
        fun onClickDetail()
        fun onClickClose()
    }
}
