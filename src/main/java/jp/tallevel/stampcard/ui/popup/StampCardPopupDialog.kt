/*
 * Builds a popup from the StampCardPopup parcelled into its arguments, which the PopupDialog base
 * exposes as data. setupViews sends clicks to the presenter, bind fills the views from the popup,
 * and the presenter answers through setStoreFavorite, close, moveToDetail and showConfirmDialog.
 * storeFavorited remembers the favourite state last shown, so the next tap sends the presenter the
 * current state. API errors from the presenter end up as a simple alert shown in the child
 * fragment manager, and the re-login and force-update requests are ignored here.
 */
package jp.tallevel.stampcard.ui.popup

import android.os.Bundle
import android.view.View
import jp.tallevel.app.ui.dialog.PopupDialog
import jp.tallevel.core.R
import jp.tallevel.core.RetryAction
import jp.tallevel.core.databinding.StampcardPopupDialogBinding
import jp.tallevel.core.toolkit.image.MGReImageLoader
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.toolkit.widget.AlertDialogFragment
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.datamodel.stampcard.StampCardPopup

/**
 * Generic stamp card popup (goal reached, intermediate goal, ...): image, title, description,
 * a store favourite toggle and a link button. Closing and the link are reported to the parent
 * fragments that implement [StampCardPopupParentInterface].
 */
class StampCardPopupDialog :
    PopupDialog<StampCardPopupDialogContract.View, StampCardPopupDialogContract.Presenter, StampcardPopupDialogBinding, StampCardPopup>(),
    StampCardPopupDialogContract.View, ApiErrorReceiver {

    companion object {
        /**
         * The popup goes into the fragment arguments, so it is kept when the dialog is recreated.
         */
        fun create(popup: StampCardPopup): StampCardPopupDialog {
            return StampCardPopupDialog().apply {
                arguments = Bundle().apply {
                    putParcelable(DATA_KEY, popup)
                }
            }
        }
    }

    /**
     * Starts false and only changes through setStoreFavorite, which bind calls with the server's
     * value. ToggleFavoriteObserver calls it with the flipped value after a toggle.
     */
    private var storeFavorited: Boolean = false

    override fun getPopup(): StampCardPopup = data

    override val viewResourceId: Int = R.layout.stampcard_popup_dialog

    override fun createPresenter(): StampCardPopupDialogContract.Presenter = StampCardPopupDialogPresenter(this)

    override fun onStart() {
        super.onStart()
        // The presenter starts after the base onStart and is torn down before the base onDestroy.
        presenter.onStart()
    }

    override fun onDestroy() {
        presenter.onDestroy()
        super.onDestroy()
    }

    override fun setupViews() {
        if (isViewRestored) return

        binding.closeBtn.setOnClickListener { presenter.onClickClose() }
        binding.linkButton.setOnClickListener { presenter.onClickDetail() }
        binding.storeFavoriteButton.setOnClickListener {
            // A tap is ignored when the popup has no store. bind also hides the button in that
            // case.
            val storeId = data.store?.id ?: return@setOnClickListener
            presenter.onClickStoreFavorite(storeId, storeFavorited)
        }
    }

    override fun bind() {
        val popup = data
        binding.title.text = popup.title
        binding.title.visibility = if (popup.title.isNullOrBlank()) View.GONE else View.VISIBLE
        binding.message.text = popup.description
        // A popup without an image hides the image view instead of leaving an empty slot.
        popup.image?.let { MGReImageLoader.load(requireContext(), it).into(binding.image) }
            ?: run { binding.image.visibility = View.GONE }

        binding.linkButton.text = popup.linkButton?.text
        binding.linkButton.visibility = if (popup.linkButton == null) View.GONE else View.VISIBLE

        val favoriteButton = popup.storeFavoriteButton
        // The favourite button needs both its own definition and a store. If either is missing it
        // is hidden, and storeFavorited stays false.
        if (favoriteButton == null || popup.store == null) {
            binding.storeFavoriteButton.visibility = View.GONE
        } else {
            setStoreFavorite(favoriteButton.favorited)
        }
    }

    override fun setStoreFavorite(favorited: Boolean) {
        storeFavorited = favorited
        // The label names the next action. For example, a favourited store shows unFavoriteLabel
        // and an unfavourited one shows favoriteLabel. With no button definition, only the flag is
        // updated.
        val button = data.storeFavoriteButton ?: return
        binding.storeFavoriteButton.text = if (favorited) button.unFavoriteLabel else button.favoriteLabel
    }

    override fun close() {
        // The dialog dismisses itself before the parent fragments are told, and each fragment in
        // the parent manager that implements StampCardPopupParentInterface is called once.
        dismiss()
        parentFragmentManager.fragments.forEach {
            (it as? StampCardPopupParentInterface)?.onTapPopupClose()
        }
    }

    override fun moveToDetail() {
        dismiss()
        parentFragmentManager.fragments.forEach {
            (it as? StampCardPopupParentInterface)?.onTapPopupLink()
        }
    }

    /**
     * Only the positive button closes the popup. Cancel leaves it open.
     */
    override fun showConfirmDialog() {
        AlertDialogFragment.newInstance(
            null,
            ResourceUtils.getString(R.string.stampcard_popup_close_confirm_message),
            ResourceUtils.getString(R.string.dialog_ok),
            ResourceUtils.getString(R.string.dialog_cancel),
            object : AlertDialogFragment.DialogListener {
                override fun onPositiveButtonClick() {
                    close()
                }

                override fun onNegativeButtonClick() {}
            }
        ).show(childFragmentManager, null)
    }

    override fun setScreen() {}

    /**
     * The retry action is not offered; the message is shown as a plain alert.
     */
    override fun showSnackbar(message: String, retry: RetryAction?) = showAlert(message)

    override fun showAlert(message: String) {
        AlertDialogFragment.newInstance(message, object : AlertDialogFragment.DialogListener {}).show(childFragmentManager, null)
    }

    override fun showMaintenanceAlert(message: String) = showAlert(message)

    override fun showRestartApplicationAlert(message: String) = showAlert(message)

    override fun showReLogin() {}

    override fun checkForceUpdate() {}
}
