/*
 * Dialog that shows a stamp card popup carrying a coupon and hands its detail button to
 * StampCardPopupGetCouponDialogPresenter. The popup travels as a fragment argument, bind puts it
 * into the layout, and the presenter reads it back through getPopup. The cancel button dismisses
 * the dialog directly, without the presenter. Links in the text open as web pages or through their
 * URL scheme.
 */
package jp.tallevel.stampcard.ui.popup

import android.net.Uri
import android.os.Bundle

import jp.tallevel.app.ui.dialog.PopupDialog
import jp.tallevel.app.ui.dialog.StampCardPopupGetCouponDialogPresenter
import jp.tallevel.core.R
import jp.tallevel.core.databinding.StampcardPopupGetCouponDialogBinding
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.net.MGReWebHandler
import jp.tallevel.core.ui.ContentBindingAdapter
import jp.tallevel.datamodel.extensions.isHttp
import jp.tallevel.datamodel.stampcard.StampCardPopup

class StampCardPopupGetCouponDialog :
    PopupDialog<StampCardPopupGetCouponDialogContract.View, StampCardPopupGetCouponDialogContract.Presenter, StampcardPopupGetCouponDialogBinding, StampCardPopup>(),
    StampCardPopupGetCouponDialogContract.View {

    companion object {
        /**
         * Keeping the popup in arguments lets it be rebuilt when the system recreates the
         * fragment.
         */
        fun create(popup: StampCardPopup): StampCardPopupGetCouponDialog {
            return StampCardPopupGetCouponDialog().apply {
                arguments = Bundle().apply {
                    putParcelable("data", popup)
                }
            }
        }
    }

    override fun getPopup(): StampCardPopup {
        return data
    }

    override val viewResourceId: Int = R.layout.stampcard_popup_get_coupon_dialog

    override fun createPresenter(): StampCardPopupGetCouponDialogContract.Presenter {
        return StampCardPopupGetCouponDialogPresenter(this)
    }

    override fun onStart() {
        super.onStart()
        presenter.onStart()
    }

    override fun setupViews() {
        if (isViewRestored) return

        binding.cancelBtn.setOnClickListener {
            dismiss()
        }
        binding.detailBtn.setOnClickListener {
            presenter.onClickDetail()
        }
        binding.setListener(object : ContentBindingAdapter.RegexLinkTextListener {
            override fun onClickUrl(url: String) {
                // A detached fragment has no context, so the tap is ignored; failures while
                // parsing or opening the link are logged as warnings, not rethrown.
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

    override fun bind() {
        binding.popup = getPopup()
    }

    /**
     * This override does nothing, so the dialog only closes through dismiss from the cancel button
     * or moveToDetail.
     */
    override fun close() {
    }

    // Tell every parent fragment that the popup link was tapped
    override fun moveToDetail() {
        dismiss()
        // The safe cast skips fragments in the same manager that don't implement
        // StampCardPopupParentInterface.
        parentFragmentManager.fragments.forEach {
            (it as? StampCardPopupParentInterface)?.run {
                onTapPopupLink()
            }
        }
    }

    override fun setScreen() {
    }
}
