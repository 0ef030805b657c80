package jp.tallevel.app.ui.dialog

import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import jp.tallevel.app.event.TransitFromPopupDialogEvent
import jp.tallevel.information.ui.detail.kotlin.InformationDetailActivity
import jp.tallevel.core.R
import jp.tallevel.core.databinding.InformationDialogBinding
import jp.tallevel.core.toolkit.rx.RxEventBus
import jp.tallevel.datamodel.Information
import jp.tallevel.datamodel.ViewType

/**
 * The server's information popup: its title, a button opening the information as its view type says, and close.
 * information_dialog is a bare container, so the views are added to it here.
 */
class InformationDialog :
    PopupDialog<PopupDialogContract.View, PopupDialogContract.Presenter, InformationDialogBinding, Information>(),
    PopupDialogContract.View {

    companion object {
        fun create(information: Information): InformationDialog = InformationDialog().apply {
            arguments = Bundle().apply { putParcelable(DATA_KEY, information) }
        }
    }

    override val viewResourceId: Int = R.layout.information_dialog

    override fun createPresenter(): PopupDialogContract.Presenter = PopupDialogPresenter(this)

    override fun onStart() {
        super.onStart()
        presenter.onStart()
    }

    override fun setupViews() {
        if (isViewRestored) return
        val root = binding.root as LinearLayout
        root.addView(TextView(context).apply { id = R.id.title; text = data.title })
        root.addView(Button(context).apply { id = R.id.detailBtn; text = data.linkLabel; setOnClickListener { presenter.onClickDetail() } })
        root.addView(Button(context).apply { id = R.id.cancelBtn; setText(R.string.stampcard_close_button); setOnClickListener { presenter.onClickClose() } })
    }

    override fun moveToDetail() {
        val information = data
        dismiss()
        RxEventBus.post(TransitFromPopupDialogEvent())
        when (information.viewType) {
            ViewType.NATIVE -> startActivity(InformationDetailActivity.createIntent(information))
            ViewType.WEBVIEW -> information.url?.let { openWebSite(it) }
            ViewType.URL_SCHEME -> information.url?.let { openUrlScheme(it) }
            else -> {}
        }
    }

    override fun close() {
        dismiss()
    }

    override fun bind() {
    }

    override fun setScreen() {
    }
}
