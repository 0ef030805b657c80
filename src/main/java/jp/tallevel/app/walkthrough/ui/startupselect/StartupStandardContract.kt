/*
 * Declares the presenter and view interfaces for the standard start page. Compared with the entry
 * contract, it adds a login click on the presenter side and a moveToLoginPage navigation on the
 * view side.
 */
package jp.tallevel.app.walkthrough.ui.startupselect

import jp.tallevel.api.kotlin.ApiSingleReceiver
import jp.tallevel.core.presentation.kotlin.PresenterInterface
import jp.tallevel.core.presentation.kotlin.ViewInterface
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.walkthrough.kotlin.ui.WalkThroughPageViewInterface

object StartupStandardContract {
    interface Presenter : PresenterInterface<View, Presenter>, ApiSingleReceiver {
        /**
         * ページ表示開始
         */
        fun onPageStart()

        /**
         * 規約リンククリック
         */
        fun onClickTerm()

        /**
         * はじめるをクリック
         */
        fun onClickStart()

        /**
         * ログインをクリック
         */
        fun onClickLogin()
    }

    /**
     * Like the entry view, it receives API errors, so a presenter can route failures back to it.
     */
    interface View : ViewInterface<StartupStandardContract.View, StartupStandardContract.Presenter>, WalkThroughPageViewInterface,
        ApiErrorReceiver {
        fun moveToTermPage()
        fun moveToLoginPage()
        fun moveToMain()
    }
}
