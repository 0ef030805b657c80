/*
 * Contract between a walkthrough page and its host. The activity calls onPageStart, onPageBack and
 * onNextPage and reads buttonEnable. The page answers through coordinator.
 */
package jp.tallevel.walkthrough.kotlin.ui

/**
 * View side of a walkthrough page, called by the host activity and by the page's presenter.
 */
interface WalkThroughPageViewInterface {
    /**
     * Null when the page is not hosted by a coordinator.
     */
    val coordinator: WalkThroughCoordinator?

    /** Whether the shared next button may be tapped on this page. */
    var buttonEnable: Boolean

    /** The page became the current page. */
    fun onPageStart()

    /** The user went back from this page. */
    fun onPageBack()

    /** The shared next button was tapped. */
    fun onNextPage()

    /** Whether the page has what it needs to be shown. */
    fun isReady(): Boolean

    /** Asks the page to load again; onCompleted gets whether it succeeded. */
    fun onPageRefreshRequest(onCompleted: (Boolean) -> Unit)

    /**
     * Shows or hides the host's progress cover.
     */
    fun showProgress(show: Boolean)

    /** Applies the page state to the host (next button). */
    fun updateViews()
}
