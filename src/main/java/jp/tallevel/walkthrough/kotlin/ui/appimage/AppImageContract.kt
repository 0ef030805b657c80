/*
 * Declares the view and presenter pair that both image page fragments use: the presenter receives
 * page-start and next-page events, and the view also takes API errors and walkthrough page calls.
 */
package jp.tallevel.walkthrough.kotlin.ui.appimage

import jp.tallevel.core.presentation.kotlin.PresenterInterface
import jp.tallevel.core.presentation.kotlin.ViewInterface
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.walkthrough.kotlin.ui.WalkThroughPageViewInterface

object AppImageContract {

    interface View : ViewInterface<View, Presenter>,
            ApiErrorReceiver,
            WalkThroughPageViewInterface

    interface Presenter : PresenterInterface<View, Presenter> {

        fun onClickNext()

        fun onPageStart()
    }
}
