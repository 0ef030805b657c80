/*
 * Routes the code-and-PIN page's events back to its view. Page start shows the values, share opens
 * sharing, and OK finishes the page only when a coordinator is set.
 */
package jp.tallevel.walkthrough.kotlin.ui.confirm

class ConfirmCodePinPresenter(view: ConfirmCodePinContract.View) :
        ConfirmCodePinContract.Presenter {

    // @region Override Methods
    override fun onPageStart() {
        view.showCodePin()
    }

    override val view = view

    // @endregion

    // @region Interface Methods
    override fun onClickOk() {
        view.coordinator?.onPageFinished()
    }

    override fun onClickShare() {
        view.shareInformation()
    }
    // @endregion

}
