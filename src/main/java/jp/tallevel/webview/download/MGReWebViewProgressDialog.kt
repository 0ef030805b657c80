/*
 * A popup with no data of its own, shown while a WebView download runs. create builds it, and both
 * close and moveToDetail just dismiss it. Dummy is an empty parcelable model that fills the
 * data-model type slot of PopupDialog.
 */
package jp.tallevel.webview.download

import android.os.Parcelable

import jp.tallevel.app.ui.dialog.PopupDialog
import jp.tallevel.app.ui.dialog.PopupDialogContract
import jp.tallevel.app.ui.dialog.PopupDialogPresenter
import jp.tallevel.core.R
import jp.tallevel.core.data.DataModel
import jp.tallevel.core.databinding.WebviewProgressDialogLayoutBinding

import kotlinx.parcelize.Parcelize

class MGReWebViewProgressDialog :
    PopupDialog<
            PopupDialogContract.View,
            PopupDialogContract.Presenter,
            WebviewProgressDialogLayoutBinding,
            MGReWebViewProgressDialog.Dummy
            >(),
    PopupDialogContract.View {

    companion object {
        fun create() = MGReWebViewProgressDialog()
    }

    @Parcelize
    class Dummy : DataModel, Parcelable

    override val viewResourceId: Int = R.layout.webview_progress_dialog_layout

    override fun createPresenter(): PopupDialogContract.Presenter = PopupDialogPresenter(this)

    override fun setScreen() {
    }

    override fun bind() {
    }

    override fun setupViews() {
        if (!isViewRestored) {
        }
    }

    override fun moveToDetail() {
        dismiss()
    }

    // The download listener calls this on completion or failure.
    override fun close() {
        dismiss()
    }
}
