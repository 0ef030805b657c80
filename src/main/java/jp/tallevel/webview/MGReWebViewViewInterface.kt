/*
 * Declares history navigation for a screen or a container of screens. Every method defaults to
 * false, so an implementer with no history overrides nothing.
 */
package jp.tallevel.webview

/**
 * A screen (or container of screens) whose web page history can be navigated.
 */
interface MGReWebViewViewInterface {
    /** @return true when the page went back, false when there was no history */
    fun goBack(): Boolean = false

    fun goForward(): Boolean = false

    fun canGoBack(): Boolean = false

    fun canGoForward(): Boolean = false
}
