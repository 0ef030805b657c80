/*
 * Supports the confirmation step after a code is read. A base URI may hold the __SCAN_CODE__
 * placeholder, and shouldShowConfirmationDialog checks for it at the start of the URI. convertUri
 * fills the placeholder with the scanned text and then the user code. createDialog builds the
 * dialog whose OK button runs the caller's action.
 */
package jp.tallevel.core.toolkit.scan

import android.net.Uri
import jp.tallevel.core.R
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.net.replaceWithUserCode
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.toolkit.widget.AlertDialogFragment

/**
 * QRコード・バーコード読み取り後の確認ダイアログ工程に関する共通処理
 */
class ScanConfirmationUtil(private val prefs: SharedPreferencesManager = SharedPreferencesManager.getInstance()) {

    companion object {
        private const val SCAN_CODE = "__SCAN_CODE__"

        private var instance: ScanConfirmationUtil? = null

        /**
         * Creates one shared instance lazily, checking again inside the lock so that two threads
         * that both saw null don't each build one.
         */
        fun getInstance() =
                instance ?: synchronized(this) {
                    instance ?: ScanConfirmationUtil().also {
                        instance = it
                    }
                }
    }

    fun createDialog(url: String,
                     title: String? = ResourceUtils.getString(R.string.dialog_qr_barcode_url_confirmation_title),
                     okButtonLabel: String = ResourceUtils.getString(R.string.dialog_qr_barcode_confirmation_open_button),
                     cancelButtonLabel: String = ResourceUtils.getString(R.string.dialog_cancel),
                     onAccept: () -> Unit): AlertDialogFragment {
        return AlertDialogFragment.newInstance(
                title = title,
                message = url,
                positive = okButtonLabel,
                negative = cancelButtonLabel,
                dialogListener = object : AlertDialogFragment.DialogListener {
                    override fun onPositiveButtonClick() = onAccept.invoke()
                    override fun onNegativeButtonClick() {}
                })
    }

    fun shouldShowConfirmationDialog(baseUri: Uri?): Boolean {
        val uriString: String? = baseUri?.toString()

        // A null URI gives false, and the placeholder must lead the string: "__SCAN_CODE__?x=1"
        // gives true, but "a?q=__SCAN_CODE__" gives false.
        return uriString?.startsWith(SCAN_CODE) ?: false
    }

    fun convertUri(baseUri: Uri?, detectedStr: String?): Uri? {
        baseUri?.toString()?.let { uriString ->
            detectedStr?.let {
                try {
                    // Replaces every occurrence, so "__SCAN_CODE__" with "ABC" becomes "ABC"
                    // before the user code is applied. A null URI, a null detected string or any
                    // exception (logged as a warning) makes the method return null.
                    val uri: String = uriString.replace(SCAN_CODE, it)

                    return Uri.parse(uri).replaceWithUserCode(prefs = prefs)
                } catch (e: Exception) {
                    MGReLogger.w(e)
                }
            }
        }
        return null
    }

}
