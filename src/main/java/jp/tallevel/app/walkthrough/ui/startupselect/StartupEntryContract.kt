/*
 * Pairs the presenter and view interfaces for the entry start page. The view forwards page-start,
 * terms and start events to the presenter, and the presenter answers by calling moveToTermPage or
 * moveToMain.
 */
package jp.tallevel.app.walkthrough.ui.startupselect

import jp.tallevel.api.kotlin.ApiSingleReceiver
import jp.tallevel.core.presentation.kotlin.PresenterInterface
import jp.tallevel.core.presentation.kotlin.ViewInterface
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.walkthrough.kotlin.ui.WalkThroughPageViewInterface

/**
 * 入店者用のスタートページのContract
 */
object StartupEntryContract {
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
         * 次へクリック
         */
        fun onClickStart()
    }

    /**
     * The view also receives API errors, which lets a presenter hand the view back as its
     * apiErrorReceiver.
     */
    interface View : ViewInterface<StartupEntryContract.View, StartupEntryContract.Presenter>, WalkThroughPageViewInterface,
        ApiErrorReceiver {
        /**
         * Called once authentication and device-token registration have both finished.
         */
        fun moveToMain()
        fun moveToTermPage()
    }
}
