/*
 * Lets an SDK hand cassette search text, scanned barcodes and links to the host app through an
 * interface whose members all have default bodies, so an implementation overrides only what it
 * needs. Free text is URL-encoded into a template URL, the user code is substituted, and the
 * result opens in a web view. A barcode is turned into a URI by ScanConfirmationUtil. HTTP results
 * open directly or after a confirmation dialog, and other results show an error dialog. A failed
 * open shows the same error dialog.
 */
package jp.tallevel.servicelocator

import android.content.Context
import android.net.Uri

import androidx.fragment.app.FragmentActivity

import java.net.URLEncoder

import jp.co.brimetec.engagementanalytics.Event
import jp.tallevel.cassette.core.CassetteBuilder
import jp.tallevel.core.R
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.net.MGReWebHandler
import jp.tallevel.core.toolkit.net.replaceWithUserCode
import jp.tallevel.core.toolkit.scan.ScanAcceptResult
import jp.tallevel.core.toolkit.scan.ScanConfirmationUtil
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.toolkit.widget.AlertDialogFragment
import jp.tallevel.core.ui.util.MGReViewUtils
import jp.tallevel.datamodel.cassette.CassetteLink
import jp.tallevel.datamodel.extensions.isHttp
import jp.tallevel.webview.MGReWebViewNavigationType

/**
 * カセットに関する操作をSDKから呼ぶためのService Loactor
 *
 */

public interface CassetteServiceLocator {

    public val prefs: SharedPreferencesManager get() = SharedPreferencesManager.getInstance()

    public val scanConfirmationUtil: ScanConfirmationUtil get() = ScanConfirmationUtil.getInstance()

    public fun cassetteBuilder(): CassetteBuilder? = null

    public fun onQuerySubmitted(
        context: Context,
        baseUrl: String,
        detectedString: String?
    ): Boolean {
        // A null input returns false, so the caller knows nothing was opened.
        if (detectedString == null) return false
        val keyword = URLEncoder.encode(detectedString, "utf-8")
        // Example: a baseUrl ending ?q=__SEARCH_TEXT__ with input "a b" becomes ?q=a+b, because
        // URLEncoder turns spaces into plus signs.
        val url = baseUrl.replace("__SEARCH_TEXT__", keyword)
        openWebsite(context, getUri(url))
        return true
    }

    public fun onBarcodeDetected(
        context: Context,
        baseUrl: String,
        detectedString: String?
    ): Boolean {
        if (detectedString == null) return false
        // Any exception from parsing the base URL ends in false instead of propagating.
        val uri = runCatching {
            Uri.parse(baseUrl)
        }.getOrNull() ?: return false
        // A null result from convertUri also returns false, with no dialog.
        val webSiteUri = scanConfirmationUtil.convertUri(uri, detectedString) ?: return false

        if (webSiteUri.isHttp()) {
            // The check runs on the base template URI, not the converted one, so the template
            // decides whether confirmation is needed.
            if (scanConfirmationUtil.shouldShowConfirmationDialog(uri)) {
                // The dialog needs a FragmentActivity's fragment manager, so if the context does
                // not resolve to one, the method returns false and nothing opens.
                val activity = MGReViewUtils.getActivity(context) as? FragmentActivity
                activity?.let {
                    // The dialog cannot be cancelled, so the user must answer it, and openWebsite
                    // runs only from onAccept.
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
            // A non-HTTP result shows the error dialog, and the method still returns true.
            showCanNotAcceptResultDialog(context)
        }
        return true
    }

    /**
     * バーコードにhttp形式以外の値を受け入れるかどうかを判定
     */
    public fun isAcceptBarcode(detectedString: String): ScanAcceptResult = ScanAcceptResult.Accept()

    /**
     * By default the scanned value passes through unchanged.
     */
    public fun mapDetectedBarcode(detectedString: String?): String? = detectedString

    /**
     * By default no cassette link is handled, so this returns false.
     */
    public fun transit(context: Context, link: CassetteLink): Boolean = false

    /**
     * An exception thrown while opening is logged and swallowed, so callers never see it, while a
     * false result from the handler shows the error dialog instead.
     */
    public fun openWebsite(context: Context, uri: Uri) {
        try {
            val isOpen = MGReWebHandler.openWebSite(
                context,
                uri,
                MGReWebViewNavigationType.NAVIGATION_BACK_CLOSE
            )
            if (!isOpen) {
                showCanNotAcceptResultDialog(context)
            }
        } catch (e: Exception){
            MGReLogger.w(e)
        }
    }

    public fun sendCustomCassetteEvent(
        context: Context,
        link: CassetteLink,
        defaultEvent: Event
    ) {
        // do nothing
    }

    /**
     * Parses the filled URL and substitutes the user code held in prefs.
     */
    private fun getUri(url: String): Uri {

       return Uri.parse(url).replaceWithUserCode(prefs = prefs)
    }

    private fun showCanNotAcceptResultDialog(context: Context) {

        // With no fragment manager for the context, the error is dropped silently.
        val manager = MGReViewUtils.getFragmentManager(context) ?: return
        val alertDialogFragment = AlertDialogFragment.newInstance(
            ResourceUtils.getString(R.string.error_can_not_display)
        )
        // The positive button dismisses the dialog, and the negative button does nothing.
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
