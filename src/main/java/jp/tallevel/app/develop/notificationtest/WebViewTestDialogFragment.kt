/*
 * Shows a developer dialog that opens a typed URL in one of three ways, chosen by radio button:
 * the in-app web view activity, Chrome Custom Tabs, or the system browser. onCreateDialog restores
 * the last saved URL from shared preferences and wires the debounced button to openUrl. openUrl
 * validates the text, saves it and dispatches to the matching open method. Each open method
 * catches any exception and shows its message as a toast, so a failed launch does not crash the
 * dialog.
 */
package jp.tallevel.app.develop.notificationtest

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.app.Dialog
import android.view.LayoutInflater
import android.widget.Toast

import androidx.appcompat.app.AppCompatDialogFragment
import androidx.databinding.DataBindingUtil

import jp.tallevel.app.R
import jp.tallevel.app.databinding.DevelopFragmentWebviewTestBinding
import jp.tallevel.core.toolkit.customtabsclient.ChromeCustomTabsHelper
import jp.tallevel.core.toolkit.customtabsclient.launchUri
import jp.tallevel.core.toolkit.sp.PrefsKey
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.util.setOnDebounceClickListener
import jp.tallevel.webview.ui.MGReWebViewActivity

/**
 * WebViewTestDialogFragment
 *
 * WebViewをテストするダイアログフラグメント
 */
class WebViewTestDialogFragment : AppCompatDialogFragment() {

    companion object {
        fun newInstance(): WebViewTestDialogFragment {
            return WebViewTestDialogFragment()
        }
    }

    private fun openInWebView(uri: Uri) {
        try {
            startActivity(MGReWebViewActivity.createIntent(uri))
        } catch (e: Exception) {
            Toast.makeText(context, e.message, Toast.LENGTH_LONG).show()
        }
    }

    private fun openInChromeCustomTabs(uri: Uri) {
        try {
            activity?.also {
                // The block runs only while the fragment has an activity. When it does not, the
                // call silently does nothing.
                val intent = ChromeCustomTabsHelper.createCustomTabsIntentAffinity(it as Activity)
                intent.launchUri(requireActivity(), uri)
            }
        } catch (e: Exception) {
            Toast.makeText(context, e.message, Toast.LENGTH_LONG).show()
        }
    }

    private fun openInSystemBrowser(uri: Uri) {
        try {
            val intent = Intent(Intent.ACTION_VIEW, uri)
            intent.run {
                // NEW_TASK launches the browser in a task separate from this app's.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(this)
            }
        } catch (e: Exception) {
            Toast.makeText(context, e.message, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Preference key for the last URL. getName returns the constant's own name, so the value is
     * stored under "DEBUG_WEBVIEW_LAST_URL".
     */
    enum class Debug : PrefsKey {
        DEBUG_WEBVIEW_LAST_URL;

        override fun getName(): String {
            return name
        }
    }

    private lateinit var binding: DevelopFragmentWebviewTestBinding

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        val inflater = LayoutInflater.from(dialog.context)
        binding = DataBindingUtil.inflate(inflater, R.layout.develop_fragment_webview_test, null, false)

        binding.button.setOnDebounceClickListener {
            openUrl()
        }

        val sp = SharedPreferencesManager.instance

        val lastUrl = sp.getString(Debug.DEBUG_WEBVIEW_LAST_URL, "https://")
        if (!lastUrl.isNullOrEmpty() && lastUrl != "https://") {
            binding.urlLayout.editText?.setText(lastUrl)
        }

        dialog.setContentView(binding.root)

        return dialog
    }

    private fun openUrl() {
        context ?: return

        val url = binding.urlLayout.editText?.text?.toString()

        if (url.isNullOrEmpty() || url == "https://") {
            Toast.makeText(context, "URLを入力してください", Toast.LENGTH_LONG).show()
            return
        }

        val uri = try {
            Uri.parse(url)
        } catch (e: Exception) {
            Toast.makeText(context, e.message, Toast.LENGTH_LONG).show()
            return
        }

        // The URL is saved only after parsing succeeds but before the open attempt. A URL that
        // then fails to open is therefore still offered the next time the dialog is shown.
        SharedPreferencesManager.instance.putString(Debug.DEBUG_WEBVIEW_LAST_URL, url)

        // When no radio button is checked, the id is -1 and no branch matches. Nothing opens,
        // although the URL has already been saved.
        when (binding.radioGroup.checkedRadioButtonId) {
            binding.radioButtonWebview.id -> {
                openInWebView(uri)
            }
            binding.radioButtonChromeCustomTabs.id -> {
                openInChromeCustomTabs(uri)
            }
            binding.radioButtonSystemBrowser.id -> {
                openInSystemBrowser(uri)
            }
        }
    }
}
