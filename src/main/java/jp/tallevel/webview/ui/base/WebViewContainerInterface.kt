package jp.tallevel.webview.ui.base

/**
 * The activity that hosts web pages and owns their header and progress bar.
 */
interface WebViewContainerInterface {
    /**
     * false while a page controls the header's navigation icon itself.
     */
    fun setNavigationControllable(controllable: Boolean) {}

    /** @param newProgress loading progress of the page, 0 to 100 */
    fun setIndicatorProgress(newProgress: Int)
}
