/*
 * Forwards each popup event directly to the matching view method and keeps no state of its own.
 */
package jp.tallevel.app.ui.dialog

class PopupDialogPresenter(override val view: PopupDialogContract.View) : PopupDialogContract.Presenter {

    override fun onStart() {
        view.setupViews()
    }

    override fun onClickDetail() {
        view.moveToDetail()
    }

    override fun onClickClose() {
        view.close()
    }
}
