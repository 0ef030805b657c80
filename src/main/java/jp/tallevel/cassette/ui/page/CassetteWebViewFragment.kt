/*
 * Shows a web page as one page of a tab container. The base view setup is held back until the page
 * is resumed or its side tab is selected. Back-stack and loading-progress changes go to the parent
 * fragment, tagged with this fragment's hash code.
 */
package jp.tallevel.cassette.ui.page

import android.net.Uri
import android.os.Bundle
import android.view.View

import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.cassette.ui.CassetteTabContainerInterface
import jp.tallevel.webview.MGReBaseWebViewClient
import jp.tallevel.webview.MGReWebViewViewInterface
import jp.tallevel.webview.ui.MGReWebViewFragment

class CassetteWebViewFragment : MGReWebViewFragment(), MGReWebViewViewInterface,
    CassettePageInterface {
    /**
     * Holds the deferred base view setup. Whichever of onResume or onSideTabSelected comes first
     * runs it and then clears it, so it runs only once.
     */
    private var delayedFunc: (() -> Unit)? = null

    companion object {
        fun newInstance(uri: Uri, screenView: ScreenView? = null): CassetteWebViewFragment {
            val fragment = CassetteWebViewFragment()
            val uriString = uri.toString()
            fragment.arguments =
                MGReWebViewFragment.createBundle(uriString, screenView, isSidebarAllowed = true)
            return fragment
        }
    }

    override fun onSideTabSelected() {
        delayedFunc?.invoke()
        delayedFunc = null
    }

    override fun shouldCreateView(): Boolean {
        val isBaseClient =
            binding.webView.webViewClient is MGReBaseWebViewClient
        // The view is also rebuilt whenever the WebView's client is not an MGReBaseWebViewClient.
        return super.shouldCreateView() || !isBaseClient
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // View setup is deferred until the page is resumed or its side tab is selected
        delayedFunc = { super.onViewCreated(view, savedInstanceState) }
    }

    override fun onResume() {
        delayedFunc?.invoke()
        delayedFunc = null
        super.onResume()
    }

    /**
     * Nothing happens if the parent fragment does not implement CassetteTabContainerInterface.
     */
    override fun updateTabs(canGoBack: Boolean) {
        (parentFragment as? CassetteTabContainerInterface)?.onPageStackChanged(canGoBack, this.hashCode(), true)
    }

    override fun setIndicatorProgress(newProgress: Int) {
        (parentFragment as? CassetteTabContainerInterface)?.onChangeIndicatorProgress(newProgress, this.hashCode())
    }
}
