/*
 * Declares the view and presenter contracts for the walkthrough terms page. The view owns a
 * LoadingState that the presenter reads to decide what to do next.
 */
package jp.tallevel.walkthrough.kotlin.ui.terms

import jp.tallevel.api.kotlin.ApiSingleReceiver
import jp.tallevel.core.presentation.kotlin.PresenterInterface
import jp.tallevel.core.presentation.kotlin.ViewInterface
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.walkthrough.kotlin.ui.WalkThroughPageViewInterface

object TermsContract {

    interface View : ViewInterface<View, Presenter>, ApiErrorReceiver, WalkThroughPageViewInterface {

        fun loadTerms()
        fun showErrorLayout(show: Boolean)

        val termsLoadingState: LoadingState
    }

    interface Presenter : PresenterInterface<View, Presenter>, ApiSingleReceiver {

        fun onResume()

        fun onTermsLoaded()

        fun onPageStart()

        fun onClickAccept()
    }

    /**
     * The state runs from NOT_LOADED through LOADING to SUCCESS or FAILURE.
     */
    enum class LoadingState {
        NOT_LOADED, LOADING, FAILURE, SUCCESS
    }
}
