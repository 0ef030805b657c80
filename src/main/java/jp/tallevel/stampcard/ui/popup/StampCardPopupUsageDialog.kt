/*
 * Dialog that shows a stamp card usage text with a close button, driven by the generic
 * PopupDialogPresenter. create stores the text as a fragment argument and bind reads it back, so
 * no popup data object is needed. HTTP links in the text open through MGReWebHandler and other
 * links through their URL scheme, and failures are only logged.
 */
package jp.tallevel.stampcard.ui.popup

import android.os.Bundle

import jp.tallevel.app.ui.dialog.PopupDialog
import jp.tallevel.app.ui.dialog.PopupDialogContract
import jp.tallevel.app.ui.dialog.PopupDialogPresenter
import jp.tallevel.core.R
import jp.tallevel.core.databinding.StampcardPopupUsageDialogBinding
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.net.MGReWebHandler
import jp.tallevel.core.ui.ContentBindingAdapter
import jp.tallevel.datamodel.extensions.isHttp
import jp.tallevel.datamodel.stampcard.StampCardPopup

import android.net.Uri

class StampCardPopupUsageDialog :
    PopupDialog<
            PopupDialogContract.View,
            PopupDialogContract.Presenter,
            StampcardPopupUsageDialogBinding,
            StampCardPopup>(), PopupDialogContract.View {

    companion object {
        private const val KEY_USAGE = "key_usage"

        fun create(usage: String): StampCardPopupUsageDialog {
            return StampCardPopupUsageDialog().apply {
                arguments = Bundle().apply {
                    putString(KEY_USAGE, usage)
                }
            }
        }

        /**
         * A missing bundle or key gives an empty string, so bind never sets a null usage.
         */
        private fun getUsage(args: Bundle?): String {
            return args?.getString(KEY_USAGE) ?: ""
        }
    }

    override val viewResourceId: Int = R.layout.stampcard_popup_usage_dialog

    override fun onStart() {
        super.onStart()
        presenter.onStart()
    }

    override fun setupViews() {
        if (isViewRestored) return

        binding.closeBtn.setOnClickListener {
            dismiss()
        }
        binding.setListener(object : ContentBindingAdapter.RegexLinkTextListener {
            override fun onClickUrl(url: String) {
                // Without a context the tap is dropped; any exception from parsing or opening the
                // link is logged as a warning.
                val context = context ?: return
                try {
                    val uri = Uri.parse(url)
                    if (uri.isHttp) MGReWebHandler.openWebSite(context, uri)
                    else openUrlScheme(uri)
                } catch (e: Exception) {
                    MGReLogger.w(e)
                }
            }
        })
    }

    override fun close() {
        dismiss()
    }

    override fun bind() {
        binding.usage = getUsage(arguments)
    }

    override fun createPresenter(): PopupDialogContract.Presenter {
        return PopupDialogPresenter(this)
    }

    /**
     * This dialog has no detail screen, so the call does nothing.
     */
    override fun moveToDetail() = Unit
    override fun setScreen() {
    }
}
