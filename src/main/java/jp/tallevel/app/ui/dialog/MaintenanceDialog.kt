/*
 * Shows a full-screen, non-cancelable maintenance notice with an optional message, tappable links
 * and the member's stored barcode or QR image. The companion show() passes the message through
 * arguments and skips the call while a live tagged instance exists. onDismiss posts show() again
 * with the same message, so the notice keeps coming back. Tapped links go to the web handler when
 * isHttp() is true. Every other link goes through openUrlScheme, which opens it only when some
 * activity can resolve it.
 */
package jp.tallevel.app.ui.dialog

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL
import android.view.WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import jp.tallevel.core.R
import jp.tallevel.core.databinding.FragmentMaintenanceModelBinding
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.net.MGReWebHandler
import jp.tallevel.core.toolkit.net.replaceWithUserCode
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.core.toolkit.str.ClickEventUtils.setViewOnClickListener
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.ContentBindingAdapter
import jp.tallevel.core.ui.util.MGReViewUtils
import jp.tallevel.datamodel.extensions.isHttp
import jp.tallevel.membership.domain.model.LayoutType

/**
 * メンテナンスダイアログ
 *
 */
class MaintenanceDialog : DialogFragment() {
    private lateinit var binding: FragmentMaintenanceModelBinding
    /**
     * Null means no custom message was given, and the default maintenance string is shown instead;
     * it is also passed back to show() on re-display.
     */
    private var maintenanceMessage: String? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity = activity ?: return super.onCreateDialog(savedInstanceState)

        // getString returns null when the key is absent or was stored as null, and either case
        // falls back to the resource text.
        maintenanceMessage = arguments?.getString(MAINTENANCE_MESSAGE_KEY)
        binding = FragmentMaintenanceModelBinding.inflate(requireActivity().layoutInflater)
        val view = binding.root

        // メッセージの設定
        binding.messageValue = maintenanceMessage ?: ResourceUtils.getString(R.string.maintenance_message)
        binding.message.movementMethod = ScrollingMovementMethod()
        // The binding's link handling calls this with the URL text of a tapped link in the
        // message.
        binding.listener = object : ContentBindingAdapter.RegexLinkTextListener {
            override fun onClickUrl(url: String) {
                try {
                    Uri.parse(url).let { uri ->
                        if (uri.isHttp()) {
                            MGReWebHandler.openWebSite(requireContext(), uri)
                        } else {
                            openUrlScheme(uri)
                        }
                    }
                } catch (e: Exception) {
                    // Any failure from parsing or opening the link is only logged as a warning,
                    // and the dialog stays as it is.
                    MGReLogger.w(e)
                }
            }
        }

        // Only the stored barcode image is used here; nothing is generated from the member code.
        SharedPreferencesManager.getInstance().membersCard?.let { membersCard ->
            binding.membersCard = membersCard

            // バーコードの設定
            SharedPreferencesManager.getInstance().barcodeImage?.let { bitmap ->
                if (membersCard.layoutType == LayoutType.QR) {
                    // The QR or linear view is chosen only from the card's layoutType.
                    binding.qrBarcodeImage.visibility = View.VISIBLE
                    binding.qrBarcodeImage.setImageBitmap(bitmap)
                } else {
                    binding.barcodeImage.visibility = View.VISIBLE
                    binding.barcodeImage.setImageBitmap(bitmap)
                }
            }
        }

        binding.barcodeArea.setViewOnClickListener {
            // Brighter screen makes the code easier to scan; tapping again restores the system
            // brightness.
            toggleScreenBrightness()
        }
        return Dialog(activity).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)

            setContentView(view)
            window?.setBackgroundDrawableResource(R.color.maintenance_background_color)
            // Fills the entire screen over the maintenance background colour.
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
        // Captured before posting, since the lambda runs after this fragment's removal.
        val message = maintenanceMessage
        // The re-show goes through show()'s tag guard, so a still-live instance prevents a
        // duplicate.
        Handler(Looper.getMainLooper()).post { if (!fragmentManager.isStateSaved) show(fragmentManager, message) }
    }

    fun toggleScreenBrightness() {
        dialog?.let { dialog ->
            val params = dialog.window?.attributes
            if (params?.screenBrightness != BRIGHTNESS_OVERRIDE_FULL) {
                params?.screenBrightness = BRIGHTNESS_OVERRIDE_FULL
                dialog.window?.attributes = params
            } else {
                params?.screenBrightness = BRIGHTNESS_OVERRIDE_NONE
                dialog.window?.attributes = params
            }
        }
    }

    fun openUrlScheme(url: Uri) {
        // The result of replaceWithUserCode is the URI that is both checked and opened.
        val uri = url.replaceWithUserCode()
        val marketIntent = Intent(Intent.ACTION_VIEW, uri)
        // A null resolveActivity means no installed app handles the URI, so the user gets an error
        // toast instead of an ActivityNotFoundException.
        if (marketIntent.resolveActivity(requireActivity().packageManager) == null) {
            MGReLogger.w(ActivityNotFoundException(marketIntent.toString()))
            showToastMessage(ResourceUtils.getString(R.string.error_can_not_display))
        } else {
            MGReViewUtils.startActivityForActionView(activity, uri)
        }
    }

    private fun showToastMessage(message: String) {
        // When the fragment has no context, such as after detaching, no toast is shown.
        context?.let {
            Toast.makeText(context, ResourceUtils.getString(R.string.error_can_not_display), Toast.LENGTH_SHORT).show()
        }
    }

    companion object {
        private val TAG = MaintenanceDialog::class.java.name
        /**
         * Keys both putString in show() and getString in onCreateDialog, so the two must stay
         * identical.
         */
        private const val MAINTENANCE_MESSAGE_KEY = "maintanace_message"

        fun show(fragmentManager: FragmentManager, message: String?) {
            // Returns early only while a tagged instance still holds its dialog, which blocks
            // stacking duplicates.
            if ((fragmentManager.findFragmentByTag(TAG) as? MaintenanceDialog)?.dialog != null) {
                return
            }

            MaintenanceDialog().apply {
                arguments = Bundle()
                    .apply {
                        putString(MAINTENANCE_MESSAGE_KEY, message)
                    }
                // Back and outside touches cannot close the notice.
                isCancelable = false
            }.also {
                it.show(fragmentManager, TAG)
            }
        }
    }
}
