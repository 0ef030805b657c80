/*
 * Declares the two interfaces behind the start-up selection page: the view opens the restore, web
 * login or login screens, and the presenter handles the page's clicks and supplies its view model.
 */
package jp.tallevel.walkthrough.kotlin.ui.startupselect

import jp.tallevel.api.kotlin.ApiSingleReceiver
import jp.tallevel.core.presentation.kotlin.PresenterInterface
import jp.tallevel.core.presentation.kotlin.ViewInterface
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.walkthrough.kotlin.domain.model.StartupSelectView
import jp.tallevel.walkthrough.kotlin.ui.WalkThroughPageViewInterface

object StartupSelectContract {
    interface View: ApiErrorReceiver, WalkThroughPageViewInterface, ViewInterface<View,Presenter> {
        fun moveToRestorePage()
        fun moveToWebLoginPage()
        fun moveToLoginPage()
    }

    interface Presenter: PresenterInterface<View,Presenter>, ApiSingleReceiver {
        fun onClickNext()
        fun onClickRestoreOrLoginPage()
        fun onPageStart()
        /**
         * Chosen by the presenter from the current authentication type.
         */
        val viewModel: StartupSelectView
    }
}
