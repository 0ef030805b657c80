/*
 * Declares the view and presenter contract for a three-button startup page. Besides login, terms
 * and start, it adds an extra button: the presenter receives its click, and the view carries it
 * out through doAdditionalFunction.
 */
package jp.tallevel.app.walkthrough.ui.startupselect

import jp.tallevel.api.kotlin.ApiSingleReceiver
import jp.tallevel.core.presentation.kotlin.PresenterInterface
import jp.tallevel.core.presentation.kotlin.ViewInterface
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.walkthrough.kotlin.ui.WalkThroughPageViewInterface

object StartupThreeButtonsContract {

    interface View : ApiErrorReceiver, WalkThroughPageViewInterface, ViewInterface<View, Presenter> {
        fun moveToLoginPage()
        fun moveToTermPage()
        fun moveToMain()
        fun doAdditionalFunction()
    }

    interface Presenter : PresenterInterface<View, Presenter>, ApiSingleReceiver {
        fun onClickStart()
        fun onClickLogin()
        fun onClickTerm()
        fun onClickAdditionalFunctionButton()
        fun onPageStart()
    }

}
