package jp.tallevel.walkthrough.kotlin.ui.appimage

class AppImagePresenter(view: AppImageContract.View) :
        AppImageContract.Presenter {

    // @region Override Methods
    override val view = view

    // @endregion

    // @region Interface Methods

    override fun onClickNext() {
        // Nothing happens when no coordinator is attached to the view.
        view.coordinator?.onPageFinished()
    }

    /**
     * Left empty; the Fragment does its own screen reporting in onPageStart.
     */
    override fun onPageStart() {
    }

    // @endregion

}
