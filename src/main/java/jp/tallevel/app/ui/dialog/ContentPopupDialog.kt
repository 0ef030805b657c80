/*
 * Base of the news and information popups: subclasses supply the title, link label, view type, url
 * and native detail intent. This class builds the buttons and routes their clicks through
 * PopupDialogPresenter back to moveToDetail or close. The presenter's onStart runs each time the
 * dialog starts.
 */
package jp.tallevel.app.ui.dialog

import android.content.Intent
import android.net.Uri
import android.os.Parcelable
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.databinding.ViewDataBinding

import jp.tallevel.app.event.TransitFromPopupDialogEvent
import jp.tallevel.core.R
import jp.tallevel.core.data.DataModel
import jp.tallevel.core.toolkit.rx.RxEventBus
import jp.tallevel.datamodel.ViewType

/**
 * The server's popup of a news or an information: its title, a button opening it as its view type says, and close.
 * The popup layouts are bare containers, so the views are added to them here.
 */
abstract class ContentPopupDialog<B : ViewDataBinding, T> :
    PopupDialog<PopupDialogContract.View, PopupDialogContract.Presenter, B, T>(),
    PopupDialogContract.View where T : DataModel, T : Parcelable {

    protected abstract val title: String?
    protected abstract val linkLabel: String?
    protected abstract val viewType: ViewType
    protected abstract val url: Uri?

    /** The native detail screen of the shown content. */
    protected abstract fun detailIntent(): Intent

    override fun createPresenter(): PopupDialogContract.Presenter = PopupDialogPresenter(this)

    override fun onStart() {
        super.onStart()
        presenter.onStart()
    }

    override fun setupViews() {
        // Skipped when the view is restored, so the title and buttons are not added a second time.
        if (isViewRestored) return
        val root = binding.root as LinearLayout
        root.addView(TextView(context).apply { id = R.id.title; text = title })
        root.addView(Button(context).apply { id = R.id.detailBtn; text = linkLabel; setOnClickListener { presenter.onClickDetail() } })
        root.addView(Button(context).apply { id = R.id.cancelBtn; setText(R.string.stampcard_close_button); setOnClickListener { presenter.onClickClose() } })
    }

    override fun moveToDetail() {
        // The view type, url and detail intent are all read before dismiss.
        val viewType = viewType
        val url = url
        val detail = detailIntent()
        dismiss()
        // The event is posted before the target opens.
        RxEventBus.post(TransitFromPopupDialogEvent())
        // Other view types open nothing; WEBVIEW and URL_SCHEME also need a non-null url.
        when (viewType) {
            ViewType.NATIVE -> startActivity(detail)
            ViewType.WEBVIEW -> url?.let { openWebSite(it) }
            ViewType.URL_SCHEME -> url?.let { openUrlScheme(it) }
            else -> {}
        }
    }

    override fun close() {
        dismiss()
    }

    /**
     * Nothing to bind: the content views are built in setupViews.
     */
    override fun bind() {
    }

    override fun setScreen() {
    }
}
