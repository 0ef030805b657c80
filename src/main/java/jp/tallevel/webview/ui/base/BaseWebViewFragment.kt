/*
 * A subclass of MGReWebViewFragment whose factory passes only the URL, so the screen view is null
 * and every flag stays false.
 */
package jp.tallevel.webview.ui.base

import jp.tallevel.webview.ui.MGReWebViewFragment

/**
 * The page of BaseWebViewActivity: the in-app browser page without screen tracking.
 */
class BaseWebViewFragment : MGReWebViewFragment() {
    companion object {
        fun newInstance(url: String): BaseWebViewFragment =
            BaseWebViewFragment().apply { arguments = createBundle(url) }
    }
}
