/*
 * Shows a coupon's barcode and member barcode in a popup that keeps the screen at full brightness
 * while visible and closes only after the user confirms. Fragment lifecycle calls are passed to
 * the presenter, which calls back into this class to wire the close button, raise the brightness
 * and restore it. A close-button tap goes to the presenter, which picks a confirmation text, and a
 * confirmed close comes back as close(). The flag isExplicitFinish makes sure the parent fragment
 * hears of the dismissal once, whether it came from close() or from another dismissal path.
 */
package jp.tallevel.coupon.kotlin.ui.detail.barcodecoupon

import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager

import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.app.ui.dialog.PopupDialog
import jp.tallevel.core.R
import jp.tallevel.core.databinding.BarcodeCouponDialogBinding
import jp.tallevel.core.toolkit.DisplayUtils
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.toolkit.widget.AlertDialogFragment
import jp.tallevel.datamodel.Coupon
import jp.tallevel.membership.domain.model.BarcodeType
import jp.tallevel.util.setOnDebounceClickListener

class BarcodeCouponDialog :
    PopupDialog<BarcodeCouponDialogContract.View, BarcodeCouponDialogContract.Presenter, BarcodeCouponDialogBinding, Coupon>(),
    BarcodeCouponDialogContract.View {

    /**
     * Implemented by the parent fragment, which is told when the dialog has gone away; any other
     * parent is silently skipped by the safe casts below.
     */
    interface OnDismissListener {
        fun onBarcodeDialogDismiss()
    }

    override val viewResourceId: Int = R.layout.barcode_coupon_dialog

    /**
     * Lets the presenter read the coupon through the View contract without knowing about the base
     * class's data field.
     */
    override val coupon: Coupon
        get() = data

    /**
     * Builds the analytics screen record from a fixed label plus the coupon's title and id.
     */
    override fun setScreen() {
        screenView = (
            ScreenView(
                ResourceUtils.getString(R.string.ea_coupon_barcode),
                data.title,
                data.id.toString()
            )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        presenter.onStart()
    }

    override fun onResume() {
        super.onResume()
        // The back key is consumed so the dialog is closed only through the close button
        dialog?.setOnKeyListener { _, keyCode, _ -> keyCode == KeyEvent.KEYCODE_BACK }
        // Brightness is raised on every resume and dropped again in onPause, so leaving the app
        // does not keep the device at full brightness.
        presenter.onResume()
    }

    override fun onPause() {
        presenter.onPause()
        super.onPause()
    }

    /**
     * Set only by close(), so that onDismiss does not notify the parent a second time for the same
     * close.
     */
    private var isExplicitFinish = false
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (!isExplicitFinish) {
            (parentFragment as? OnDismissListener)?.onBarcodeDialogDismiss()
        }
    }

    override fun setupViews() {
        // On a restored view the close-button listener setup is skipped.
        if (isViewRestored) {
            return
        }

        with(binding.closeBtn) {
            setOnDebounceClickListener {
                presenter.onClickClose()
            }
        }
    }

    /**
     * The flag must be set before dismiss(), because dismissing runs onDismiss, which would
     * otherwise also notify the parent.
     */
    override fun close() {
        isExplicitFinish = true
        dismiss()
        (parentFragment as? OnDismissListener)?.onBarcodeDialogDismiss()
    }

    override fun showCloseConfirmationMessageUnlimited() {
        showCloseConfirmationMessageInternal(ResourceUtils.getString(R.string.coupon_barcode_confirmation_message_to_close_dialog_unlimited))
    }

    override fun showCloseConfirmationMessage() {
        showCloseConfirmationMessageInternal(ResourceUtils.getString(R.string.coupon_barcode_confirmation_message_to_close_dialog))
    }

    private fun showCloseConfirmationMessageInternal(message: String) {
        // Showing through childFragmentManager needs an attached fragment, so a late call after
        // detaching does nothing.
        if (!isAdded) return
        val positiveText = ResourceUtils.getString(R.string.dialog_ok)
        val negativeText = ResourceUtils.getString(R.string.dialog_cancel)
        val dialog = AlertDialogFragment.newInstance(
            null,
            message,
            positiveText,
            negativeText
        )
        dialog.setDialogListener(object : AlertDialogFragment.DialogListener {
            override fun onPositiveButtonClick() {
                // The presenter is told first, so close() can run while the confirmation dialog is
                // still shown, and then the confirmation itself is dismissed.
                presenter.onClickConfirmYes()
                dialog.dismissAllowingStateLoss()
            }

            override fun onNegativeButtonClick() {
                dialog.dismissAllowingStateLoss()
            }
        })
        // The confirmation can only be answered with its buttons, not by back or an outside tap.
        dialog.isCancelable = false
        dialog.show(childFragmentManager, dialog.tag)
    }

    override fun makeScreenBrighter() {
        setScreenBrightness(true)
    }

    override fun unsetScreenBrightness() {
        setScreenBrightness(false)
    }

    override fun bind() {
        binding.coupon = data

        // Space kept beside a linear barcode so it never touches the dialog edges.
        val marginValue = DisplayUtils.convertDpToPx(24)

        // 最大画面横幅制御
        val processWidth = { imageView: View ->
            val dialogWidth = binding.dialogLayout.width
            val imageViewWidth = imageView.width + marginValue
            if (dialogWidth < imageViewWidth) {
                // For example, with a 1000 px dialog, a 72 px margin and a 980 px image, 1052
                // exceeds 1000, so the image is narrowed to 928 px.
                imageView.layoutParams.width = dialogWidth - marginValue
            }
        }

        // Widths are zero until layout, so the check is posted to run after the views are
        // measured; QR images keep their size.
        if (data.barcode?.type != BarcodeType.QR) {
            binding.barcodeImage.post { processWidth(binding.barcodeImage) }
        }
        if (data.memberBarcode?.type != BarcodeType.QR) {
            binding.memberBarcodeImage.post { processWidth(binding.memberBarcodeImage) }
        }
    }

    override fun createPresenter(): BarcodeCouponDialogContract.Presenter {
        return BarcodeCouponDialogPresenter(this)
    }

    /**
     * 1f is maximum brightness; BRIGHTNESS_OVERRIDE_NONE hands control back to the system setting.
     */
    private fun setScreenBrightness(setMax: Boolean) {
        activity?.run {
            val layoutParams = window.attributes.apply {
                screenBrightness = if (setMax) 1f else WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
            }
            window.attributes = layoutParams
        }
    }

    companion object {

        /**
         * The coupon goes into the fragment arguments under "data", which Android keeps when it
         * recreates the fragment.
         */
        fun create(coupon: Coupon): BarcodeCouponDialog {
            return BarcodeCouponDialog().apply {
                arguments = Bundle().apply {
                    putParcelable("data", coupon)
                }
            }
        }
    }
}
