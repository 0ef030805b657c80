/*
 * Shows a content page in a web view inside a news container. newInstance builds it from the URL
 * and the screen view derived from a NewsPageSetting. It reports back-stack changes, tagged with
 * its own hashCode, to a parent that implements ContentContainerInterface, and it toggles a
 * progress overlay around each page load.
 */
package jp.tallevel.contents.ui.webview

import android.graphics.Bitmap
import android.view.View
import android.webkit.WebView
import jp.tallevel.contents.NewsPageSetting
import jp.tallevel.contents.ui.container.ContentContainerInterface
import jp.tallevel.core.databinding.FragmentMgreWebviewBinding
import jp.tallevel.webview.ui.MGReWebViewFragment

class ContentWebViewPageFragment : MGReWebViewFragment() {
    companion object {
        fun newInstance(url: String, newsPageSetting: NewsPageSetting): ContentWebViewPageFragment {
            val pageFragment = ContentWebViewPageFragment()
            val bundle = createBundle(url, newsPageSetting.toScreenView())
            pageFragment.arguments = bundle
            return pageFragment
        }
    }

    // region MGReWebViewFragment delegate
    override fun updateTabs(canGoBack: Boolean) {
        (parentFragment as? ContentContainerInterface)?.onPageStackChanged(canGoBack, hashCode())
    }

    /**
     * The overlay stays visible from each page start until onPageFinished hides it again.
     */
    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        binding.progressLayout.visibility = View.VISIBLE
    }

    override fun onPageFinished(view: WebView, url: String) {
        binding.progressLayout.visibility = View.GONE
    }
    // endregion
}
