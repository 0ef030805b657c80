/*
 * Shows one coupon and passes the user's taps to the presenter made in createPresenter, which
 * answers through the CouponDetailContract.View methods here. The coupon comes either parcelled in
 * the arguments or as an id, and onViewCreated hands that value to the presenter while the use
 * button stays disabled. setupViews fills every view from the coupon property, and favourite and
 * multiple-use states then follow LiveData from the presenter's viewModel, bound to the view
 * lifecycle. A use goes from a confirmation dialog to presenter.onClickAccept, then to
 * showBarcodeCoupon, showUsedCouponBarcode or showUsedMessageDialogAndFinish, and
 * setButtonEnable(true) restores the button after a cancel or a dismissed barcode dialog.
 */
package jp.tallevel.coupon.kotlin.ui.detail

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Toast
import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.core.R
import jp.tallevel.core.databinding.FragmentCouponDetailBinding
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.toolkit.widget.AlertDialogFragment
import jp.tallevel.core.ui.kotlin.FragmentBase
import jp.tallevel.coupon.domain.model.CouponTabType
import jp.tallevel.coupon.kotlin.ui.barcodeqr.CouponBarcodeQrActivity
import jp.tallevel.coupon.kotlin.ui.detail.barcodecoupon.BarcodeCouponDialog
import jp.tallevel.datamodel.Coupon
import jp.tallevel.datamodel.UsageRule
import jp.tallevel.util.setOnDebounceClickListener

/**
 * Coupon detail: image, texts, coupon code with copy, favourite and multiple-use buttons, and the
 * use button that leads to the use confirmation and then to the coupon's barcode or the used
 * message.
 */
class CouponDetailFragment :
    FragmentBase<CouponDetailContract.View, CouponDetailContract.Presenter, FragmentCouponDetailBinding>(),
    CouponDetailContract.View, BarcodeCouponDialog.OnDismissListener {

    companion object {
        /**
         * The coupon and id keys are alternatives: onViewCreated uses a parcelled coupon first and
         * reads the id only when there is none.
         */
        private const val KEY_COUPON = "key_coupon"
        private const val KEY_COUPON_ID = "key_coupon_id"
        private const val KEY_TAB_TYPE = "key_tab_type"

        fun newInstance(coupon: Coupon, tabType: CouponTabType? = null) = CouponDetailFragment().apply {
            arguments = Bundle().apply {
                putParcelable(KEY_COUPON, coupon)
                putSerializable(KEY_TAB_TYPE, tabType)
            }
        }

        /**
         * Only the id is stored, so the views stay empty until the presenter has a coupon to show.
         */
        fun newInstance(couponId: Long) = CouponDetailFragment().apply {
            arguments = Bundle().apply { putLong(KEY_COUPON_ID, couponId) }
        }
    }

    override val viewResourceId = R.layout.fragment_coupon_detail

    /**
     * Stays null until a coupon is known; setupViews and showBarcodeCoupon return early while it
     * is null.
     */
    override var coupon: Coupon? = null

    override fun createPresenter(): CouponDetailContract.Presenter = CouponDetailPresenter(this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The property lives on the fragment instance, so when only the view is recreated, the
        // views are refilled from it without asking the presenter again.
        if (coupon != null) {
            setupViews()
            return
        }
        // Kept disabled until a coupon is known, so the layout's button cannot start a use before
        // setupViews wires it.
        binding.useButton.isEnabled = false
        val args = requireArguments()
        val argCoupon: Coupon? = args.getParcelable(KEY_COUPON)
        if (argCoupon != null) {
            presenter.onViewCreated(argCoupon)
        } else {
            // The key is checked first because getLong returns 0 for a missing key; with neither
            // argument the presenter receives null.
            presenter.onViewCreated(if (args.containsKey(KEY_COUPON_ID)) args.getLong(KEY_COUPON_ID) else null)
        }
    }

    override fun setupViews() {
        // A local val, so the click lambdas below capture this coupon even if the property is
        // replaced later.
        val coupon = coupon ?: return
        binding.coupon = coupon
        activity?.title = coupon.title
        setScreen(ScreenView(ResourceUtils.getString(R.string.ea_coupon_detail), coupon.title, coupon.id.toString()))
        val viewModel = presenter.viewModel
        binding.copyButton.visibility = if (coupon.couponCode == null) View.GONE else View.VISIBLE
        binding.copyButton.setOnDebounceClickListener { presenter.onClickCouponCodeCopy(coupon) }
        binding.useButton.visibility = if (coupon.displayCouponUseButton) View.VISIBLE else View.GONE
        // A null buttonText falls back to the default use label.
        binding.useButton.text = coupon.buttonText ?: ResourceUtils.getString(R.string.coupon_barcode_use_button)
        binding.useButton.setOnDebounceClickListener { presenter.onClickCoupon() }
        binding.favButton.isSelected = viewModel.isFavorited(coupon)
        binding.favButton.setOnClickListener { presenter.onClickFavorite(coupon) }
        // setupViews can run more than once on the same view lifecycle, so the old observers are
        // removed first; otherwise each run would add another callback that updates the button.
        viewModel.getFavoriteState(coupon).removeObservers(viewLifecycleOwner)
        viewModel.getFavoriteState(coupon).observe(viewLifecycleOwner) { binding.favButton.isSelected = it.state }
        binding.multipleUseButton.visibility = if (coupon.multiple == null) View.GONE else View.VISIBLE
        // Shown whenever multiple is non-null, but enabled only when multiple.use is true; a null
        // multiple gives false.
        binding.multipleUseButton.isEnabled = coupon.multiple?.use ?: false
        binding.multipleUseButton.setOnClickListener { presenter.onClickMultipleUse(coupon) }
        viewModel.getMultipleUseState(coupon).removeObservers(viewLifecycleOwner)
        viewModel.getMultipleUseState(coupon).observe(viewLifecycleOwner) {
            // Text and selection are recomputed from the view model on each emission, not taken
            // from the emitted value.
            binding.multipleUseButton.text = viewModel.getMultipleButtonText(coupon)
            binding.multipleUseButton.isSelected = viewModel.isSelectedToBeMultiplyUsed(coupon)
        }
    }

    override fun setTextToClipboard(label: String, text: String): Boolean {
        // The Boolean tells the caller whether the copy happened; false when the service is not a
        // ClipboardManager.
        val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return false
        clipboard.setPrimaryClip(ClipData.newPlainText(label, text))
        return true
    }

    override fun showCouponCodeCopyComplete() {
        Toast.makeText(requireContext(), R.string.coupon_code_copied_message, Toast.LENGTH_SHORT).show()
    }

    override fun showUseConfirmationDialog() {
        showConfirmation(ResourceUtils.getString(R.string.coupon_detail_consume_title))
    }

    override fun showUseUnlimitedConfirmationDialog() {
        showConfirmation(ResourceUtils.getString(R.string.coupon_detail_consume_unlimited_title))
    }

    private fun showConfirmation(message: String) {
        // Ignored when the fragment is detached, since childFragmentManager cannot show a dialog
        // then.
        if (!isAdded) return
        val dialog = AlertDialogFragment.newInstance(
            null, message,
            ResourceUtils.getString(R.string.coupon_detail_yes),
            ResourceUtils.getString(R.string.dialog_cancel)
        )
        dialog.setDialogListener(object : AlertDialogFragment.DialogListener {
            override fun onPositiveButtonClick() {
                presenter.onClickAccept()
            }

            override fun onNegativeButtonClick() {
                setButtonEnable(true)
            }
        })
        // Back and outside taps cannot dismiss it, so one of the two callbacks runs: the use goes
        // ahead or the button is enabled again.
        dialog.isCancelable = false
        dialog.show(childFragmentManager, dialog.tag)
    }

    /**
     * Cancel-enabled mode: an unlimited coupon's barcode shows in the dialog; any other barcode
     * opens the barcode screen, which uses the coupon when it is completed there.
     */
    override fun showBarcodeCoupon() {
        val coupon = coupon ?: return
        // An UNLIMITED coupon stays on this screen in the dialog, and onBarcodeDialogDismiss later
        // re-enables the button. Any other rule leaves this screen for the barcode activity with
        // the flag true.
        if (coupon.usageRule == UsageRule.UNLIMITED) {
            BarcodeCouponDialog.create(coupon).show(childFragmentManager)
        } else {
            startActivity(CouponBarcodeQrActivity.createIntent(coupon, true))
        }
    }

    /**
     * The coupon has been used and has a barcode: its barcode screen is shown in place of this one.
     */
    fun showUsedCouponBarcode(coupon: Coupon) {
        // The flag here is false, unlike showBarcodeCoupon's true, and finishing the activity
        // keeps back from returning to the detail of a used coupon.
        startActivity(CouponBarcodeQrActivity.createIntent(coupon, false))
        activity?.finish()
    }

    override fun onBarcodeDialogDismiss() {
        setButtonEnable(true)
    }

    override fun showUnavailableBarcodeErrorMessage() {
        if (!isAdded) return
        // A message-only error whose listener overrides nothing, so closing it has no further
        // effect.
        AlertDialogFragment.newInstance(ResourceUtils.getString(R.string.error_can_not_display), object : AlertDialogFragment.DialogListener {})
            .show(childFragmentManager, null)
    }

    override fun setButtonEnable(enable: Boolean) {
        // Calls that come while no binding is held are ignored, not applied to a destroyed view.
        if (isBinding) binding.useButton.isEnabled = enable
    }

    override fun showUsedMessageDialogAndFinish(message: String) {
        // A detached fragment cannot show the dialog, so the activity finishes at once and the
        // message is not shown.
        if (!isAdded) {
            activity?.finish()
            return
        }
        val dialog = AlertDialogFragment.newInstance(message, ResourceUtils.getString(R.string.dialog_ok))
        dialog.setDialogListener(object : AlertDialogFragment.DialogListener {
            override fun onPositiveButtonClick() {
                activity?.finish()
            }
        })
        dialog.isCancelable = false
        dialog.show(childFragmentManager, dialog.tag)
    }
}
