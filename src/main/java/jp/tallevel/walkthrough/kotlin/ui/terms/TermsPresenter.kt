/*
 * Decides when the terms page reloads, shows its error layout or lets the walkthrough advance. It
 * acts only on the view's termsLoadingState.
 */
package jp.tallevel.walkthrough.kotlin.ui.terms

import jp.tallevel.core.ui.ApiErrorReceiver

class TermsPresenter(override val view: TermsContract.View) : TermsContract.Presenter {

    override var loading: Boolean = false
    override val apiErrorReceiver: ApiErrorReceiver = view

    /**
     * Every resume asks for a load. The view's loadTerms skips it once the terms have succeeded.
     */
    override fun onResume() {
        view.loadTerms()
    }

    override fun onPageStart() {
        if (view.termsLoadingState != TermsContract.LoadingState.SUCCESS) {
            view.loadTerms()
        }
    }

    override fun onTermsLoaded() {
        view.showErrorLayout(view.termsLoadingState == TermsContract.LoadingState.FAILURE)
        view.updateViews()
    }

    /**
     * Accept advances only after a successful load; otherwise it retries the load.
     */
    override fun onClickAccept() {
        val isTermsLoaded = view.termsLoadingState == TermsContract.LoadingState.SUCCESS
        if (isTermsLoaded) {
            view.coordinator?.onPageFinished()
        } else if (!isTermsLoaded) {
            view.loadTerms()
        }
    }
}
