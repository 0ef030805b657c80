/*
 * Shows a full-screen, non-cancelable dialog with an update message, the member's card barcode or
 * QR code, and a button that opens the store page from the ForceUpdate argument. The companion
 * show() is the entry point. It packs the ForceUpdate into arguments and skips the call while a
 * tagged instance still has a live dialog. onCreateDialog reads that argument back and builds the
 * views. onDismiss posts another show() with the same data, so the dialog comes back each time it
 * closes. Tapping the barcode area switches the window between full and normal brightness.
 */
package jp.tallevel.app.ui.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL
import android.view.WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import jp.tallevel.core.R
import jp.tallevel.core.databinding.FragmentUpdateModelBinding
import jp.tallevel.core.toolkit.BarcodeUtil
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.core.toolkit.str.ClickEventUtils.setViewOnClickListener
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.util.MGReViewUtils
import jp.tallevel.datamodel.ForceUpdate
import jp.tallevel.membership.domain.model.LayoutType

/**
 * 強制アップグレードダイアログ
 *
 */
class ForceUpdateDialog : DialogFragment() {

    /**
     * Decides whether the barcode is generated from the member code or taken from the stored
     * image, and which QR/linear flag applies.
     */
    var barcodeUtil: BarcodeUtil = BarcodeUtil.get()

    private lateinit var binding: FragmentUpdateModelBinding
    /**
     * Set in onCreateDialog and read again in onDismiss, so the re-shown dialog gets the same
     * update data.
     */
    private lateinit var forceUpdate: ForceUpdate

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // With no activity attached, the default dialog is returned and none of the setup below
        // runs.
        val activity = activity ?: return super.onCreateDialog(savedInstanceState)

        // Only the companion show() puts this argument, so creating the fragment any other way
        // throws here.
        forceUpdate = arguments?.getParcelable(FORCE_UPDATE_KEY)
            ?: throw IllegalStateException("$FORCE_UPDATE_KEY must be set in arguments.")

        binding = FragmentUpdateModelBinding.inflate(requireActivity().layoutInflater)
        val view = binding.root

        // メッセージの設定
        binding.message.text = forceUpdate.updateMessage ?: ResourceUtils.getString(R.string.force_update_message)
        // Lets a long update message scroll inside its TextView instead of being cut off.
        binding.message.movementMethod = ScrollingMovementMethod()

        SharedPreferencesManager.getInstance().membersCard?.let { membersCard ->
            binding.membersCard = membersCard

            // バーコードの設定
            (
                    if (barcodeUtil.isAppGenEnabled) {
                        // A null bitmap from either source skips the barcode section, leaving both
                        // image views in their layout state.
                        barcodeUtil.createMembershipCardBarcodeBitmap(membersCard.member.code)
                    } else {
                        SharedPreferencesManager.getInstance().barcodeImage
                    }
                    )?.let { bitmap ->
                if (if (barcodeUtil.isAppGenEnabled) barcodeUtil.isQrMemberBarcode else membersCard.layoutType == LayoutType.QR) {
                    // QR is chosen from the util flag when the app generates the image, and from
                    // the card's layoutType when the stored image is used.
                    binding.qrBarcodeImage.visibility = View.VISIBLE
                    binding.qrMargin.visibility = View.VISIBLE
                    binding.qrBarcodeImage.setImageBitmap(bitmap)
                } else {
                    binding.barcodeImage.visibility = View.VISIBLE
                    binding.barcodeMargin.visibility = View.VISIBLE
                    binding.barcodeImage.setImageBitmap(bitmap)
                    // Width adjustment is applied only to the linear barcode, never to the QR
                    // image.
                    barcodeUtil.adjustMembershipBarcodeWidthIfNeeded(binding.barcodeImage)
                }
            }
        }

        binding.barcodeArea.setViewOnClickListener {
            toggleScreenBrightness()
        }

        // ストアを開くイベント設定
        binding.closeBtn.setViewOnClickListener {
            // Without a store URL the button does nothing, and the dialog stays open.
            val androidStoreUrl = forceUpdate.androidStoreUrl ?: return@setViewOnClickListener
            MGReViewUtils.startActivityForActionView(this@ForceUpdateDialog.activity, androidStoreUrl)
        }

        return Dialog(activity).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)

            setContentView(view)
            window?.setBackgroundDrawableResource(R.color.force_update_background_color)
            // MATCH_PARENT on both axes makes the dialog cover the whole screen over the
            // background colour.
            window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    /**
     * @see DialogFragment.onDismiss
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // 閉じられても再表示する
        // Posted so that the pending removal of this fragment runs first; skipped once the screen
        // is stopped or going away, when the fragment manager restores the dialog itself.
        val fragmentManager = parentFragmentManager
        // Captured before posting, because the lambda runs after this instance has been dismissed.
        val data = forceUpdate
        // Calling show() again also passes through its tag guard, so no duplicate appears if a
        // live instance already exists.
        Handler(Looper.getMainLooper()).post { if (!fragmentManager.isStateSaved) show(fragmentManager, data) }
    }

    fun toggleScreenBrightness() {
        dialog?.let { dialog ->
            val params = dialog.window?.attributes
            // The default value is BRIGHTNESS_OVERRIDE_NONE (-1f), so the first tap sets full (1f)
            // and the second tap restores the system brightness.
            if (params?.screenBrightness != BRIGHTNESS_OVERRIDE_FULL) {
                params?.screenBrightness = BRIGHTNESS_OVERRIDE_FULL
                dialog.window?.attributes = params
            } else {
                params?.screenBrightness = BRIGHTNESS_OVERRIDE_NONE
                dialog.window?.attributes = params
            }
        }
    }

    companion object {
        /**
         * The class name serves as the fragment tag, used both to add the dialog and to look it up
         * in show().
         */
        private val TAG = ForceUpdateDialog::class.java.name
        private const val FORCE_UPDATE_KEY = "force_update"

        fun show(fragmentManager: FragmentManager, forceUpdate: ForceUpdate) {
            // An instance whose dialog is already gone, such as one mid-dismiss, does not block a
            // new one.
            if ((fragmentManager.findFragmentByTag(TAG) as? ForceUpdateDialog)?.dialog != null) {
                return
            }

            ForceUpdateDialog().apply {
                arguments = Bundle()
                    .apply {
                        putParcelable(FORCE_UPDATE_KEY, forceUpdate)
                    }
                // Back presses and outside touches cannot close it, so only dismissal by code
                // reaches onDismiss.
                isCancelable = false
            }.also {
                it.show(fragmentManager, TAG)
            }
        }
    }
}
