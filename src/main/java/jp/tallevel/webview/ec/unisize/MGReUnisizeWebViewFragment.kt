/*
 * Fragment variant that shows a progress overlay for a fixed delay and attaches its WebView to a
 * pending new-window request, if one exists. Instances come from newInstance, which packs its
 * arguments into the base class bundle.
 */
package jp.tallevel.webview.ec.unisize

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import androidx.core.view.postDelayed

import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.webview.MGReWebViewNavigationType
import jp.tallevel.webview.ui.MGReWebViewFragment

class MGReUnisizeWebViewFragment : MGReWebViewFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.progressLayout.apply {
            visibility = View.VISIBLE
            // The overlay hides after one second, whether or not the page has loaded.
            postDelayed(1_000L) {
                visibility = View.GONE
            }
        }
        // Hand this WebView to the window that requested a new one
        MGReUnisizeWebViewActivity.resultMsg?.let {
            (it.obj as? android.webkit.WebView.WebViewTransport)?.webView = binding.webView
            it.sendToTarget()
            // Cleared so that later fragments don't reuse a message that has already been sent.
            MGReUnisizeWebViewActivity.resultMsg = null
        }
    }

    companion object {
        fun newInstance(
            url: String,
            screenView: ScreenView? = null,
            navigationType: MGReWebViewNavigationType? = null,
            canNestedHorizontalScrollable: Boolean = false,
            disableSso: Boolean = false
        ) = MGReUnisizeWebViewFragment().apply {
            this.arguments = createBundle(
                url = url,
                screenView = screenView,
                navigationType = navigationType,
                canNestedHorizontalScrollable = canNestedHorizontalScrollable,
                disableSso = disableSso
            )
        }
    }
}
