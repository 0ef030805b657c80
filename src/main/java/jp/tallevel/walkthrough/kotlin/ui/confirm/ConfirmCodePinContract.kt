/*
 * Declares the contract for the page that shows and shares the stored user code and PIN. The
 * presenter receives page-start, OK and share events, and the view can render the pair and open
 * sharing.
 */
package jp.tallevel.walkthrough.kotlin.ui.confirm

import jp.tallevel.core.presentation.kotlin.PresenterInterface
import jp.tallevel.core.presentation.kotlin.ViewInterface
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.walkthrough.kotlin.ui.WalkThroughPageViewInterface

object ConfirmCodePinContract {

    interface View : ViewInterface<View, Presenter>,
            ApiErrorReceiver,
            WalkThroughPageViewInterface {

        fun showCodePin()
        fun shareInformation()
    }

    interface Presenter : PresenterInterface<View, Presenter> {

        fun onPageStart()

        fun onClickOk()

        fun onClickShare()
    }
}
