/*
 * Handles item search input for the host app through an interface whose members all have default
 * bodies. A free-word query is URL-encoded into the item_free_word_search_url resource, the user
 * code is substituted, and the result opens in a web view. ScanConfirmationUtil merges a scanned
 * code into the item_barcode_scan_search_url resource. HTTP results open directly or after
 * confirmation, while other results, and failed opens, show an error dialog. Resources,
 * preferences and the scan helper are overridable properties, so an implementation can swap them.
 */
package jp.tallevel.servicelocator

import android.content.Context
import android.net.Uri

import androidx.fragment.app.FragmentActivity

import java.net.URLEncoder

import jp.tallevel.core.R
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.net.MGReWebHandler
import jp.tallevel.core.toolkit.net.replaceWithUserCode
import jp.tallevel.core.toolkit.scan.ScanAcceptResult
import jp.tallevel.core.toolkit.scan.ScanBarcodeType
import jp.tallevel.core.toolkit.scan.ScanConfirmationUtil
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.toolkit.widget.AlertDialogFragment
import jp.tallevel.core.ui.util.MGReViewUtils
import jp.tallevel.datamodel.extensions.isHttp
import jp.tallevel.webview.MGReWebViewNavigationType

public interface ItemServiceLocator {

    /**
     * The search URL templates are read through this property, but the error text calls
     * ResourceUtils directly, so overriding this does not change that message.
     */
    public val resourceUtils: ResourceUtils get() = ResourceUtils

    /**
     * Defaults to ScanBarcodeType.LIST_ALL and is not read anywhere in this interface.
     */
    public val scanBarcodeType: List<ScanBarcodeType> get() = ScanBarcodeType.LIST_ALL

    public val prefs: SharedPreferencesManager get() = SharedPreferencesManager.getInstance()

    public val scanConfirmationUtil: ScanConfirmationUtil get() = ScanConfirmationUtil.getInstance()

    /**
     * アイテム検索から、フリーワードの検索ワードを入力されたときの処理
     */
    public fun onQuerySubmitted(context: Context, detectedString: String?): Boolean {
        // A null query returns false, so the caller knows nothing was opened.
        if (detectedString == null) return false
        val url = resourceUtils.getString(R.string.item_free_word_search_url)
        // Example: input "café" is encoded as UTF-8 percent escapes, so caf%C3%A9 replaces
        // __SEARCH_TEXT__.
        val keyword = URLEncoder.encode(detectedString, "utf-8")
        openWebsite(context, getUri(url.replace("__SEARCH_TEXT__", keyword)))
        return true
    }
    /**
     *アイテム検索から、qrcode , バーコードを認識したときの処理
     * @param context
     * @param detectedString 入力された文字列
     */
    public fun onBarcodeDetected(context: Context, detectedString: String?): Boolean {
        if (detectedString == null) return false
        // Unlike the cassette variant, this template comes from a string resource and is parsed
        // without runCatching.
        val uri = Uri.parse(resourceUtils.getString(R.string.item_barcode_scan_search_url))
        // A null conversion result returns false without showing any dialog.
        val webSiteUri = scanConfirmationUtil.convertUri(uri, detectedString) ?: return false

        if (webSiteUri.isHttp()) {
            // Confirmation depends on the resource template URI, not on the converted address.
            if (scanConfirmationUtil.shouldShowConfirmationDialog(uri)) {
                // If the context does not resolve to a FragmentActivity, the method returns false
                // and nothing opens.
                val activity = MGReViewUtils.getActivity(context) as? FragmentActivity
                activity?.let {
                    // The dialog cannot be cancelled, and the site opens only when the user
                    // accepts.
                    scanConfirmationUtil.createDialog(
                        webSiteUri.toString(),
                        onAccept = { openWebsite(context, webSiteUri) }
                    )
                        .apply { isCancelable = false }
                        .run { showDialog(it.supportFragmentManager, tag) }
                } ?: return false
            } else {
                openWebsite(context, webSiteUri)
            }
        } else {
            // A non-HTTP result shows the error dialog, yet the method returns true.
            showCanNotAcceptResultDialog(context)
        }
        return true
    }

    /**
     * バーコードにhttp形式以外の値を受け入れるかどうかを判定
     */
    public fun isAcceptBarcode(detectedString: String): ScanAcceptResult = ScanAcceptResult.Accept()

    public fun mapDetectedBarcode(detectedString: String?): String? = detectedString

    /**
     * URL文字列をUriに変換し、ユーザーコードを埋め込む
     */
    private fun getUri(action: String): Uri {
        val uri = Uri.parse(action)
        // The user code comes from prefs, so overriding prefs changes what is substituted.
        return uri.replaceWithUserCode(prefs = prefs)
    }

    public fun openWebsite(context: Context, uri: Uri) {
        try {
            val isOpen = MGReWebHandler.openWebSite(
                context,
                uri,
                MGReWebViewNavigationType.NAVIGATION_BACK_CLOSE
            )
            // A false result from the web handler shows the error dialog.
            if (!isOpen) {
                showCanNotAcceptResultDialog(context)
            }
        } catch (e: Exception){
            // An exception is logged and swallowed, so the caller gets no signal that opening
            // failed.
            MGReLogger.w(e)
        }
    }

    /**
     * 遷移できない場合のエラーダイアログを表示する
     */
    private fun showCanNotAcceptResultDialog(context: Context) {

        // With no fragment manager for the context, the error dialog is skipped silently.
        val manager = MGReViewUtils.getFragmentManager(context) ?: return
        val alertDialogFragment = AlertDialogFragment.newInstance(
            ResourceUtils.getString(R.string.error_can_not_display)
        )
        // Only the positive button acts, and it dismisses the dialog.
        alertDialogFragment.setDialogListener(object : AlertDialogFragment.DialogListener {
            override fun onPositiveButtonClick() {
                alertDialogFragment.dismiss()
            }

            override fun onNegativeButtonClick() {
            }
        })
        alertDialogFragment.show(manager, null)
    }
}
