/*
 * Pairs the point-merge view and presenter: the presenter calls setupViews once the view exists,
 * takes card number and PIN through onClickMerge, and answers with showProgress and
 * onPointMergeCompleted, while API errors go back through the view as ApiErrorReceiver.
 */
package jp.tallevel.app.account.pointmerge

import jp.tallevel.api.kotlin.ApiSingleReceiver
import jp.tallevel.core.presentation.kotlin.PresenterInterface
import jp.tallevel.core.presentation.kotlin.ViewInterface
import jp.tallevel.core.ui.ApiErrorReceiver

object PointMergeContract {

    interface View : ViewInterface<View, Presenter>, ApiErrorReceiver {
        fun showProgress(loading: Boolean)
        fun onPointMergeCompleted()
        fun setupViews()
    }

    interface Presenter : PresenterInterface<View, Presenter>, ApiSingleReceiver {
        fun onViewCreated()
        fun onClickMerge(
            cardNo: String,
            pin: String
        )
    }
}
