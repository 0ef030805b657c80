package jp.tallevel.walkthrough.kotlin.ui

/**
 * Implemented by the activity hosting the walkthrough pages.
 */
interface WalkThroughCoordinator {
    /** Opens the login screen; a successful login ends the walkthrough. */
    fun launchLogin()

    /** Ends the walkthrough and opens the main screen. */
    fun onFinish()

    /** The current page is done: shows the next page, or ends the walkthrough after the last one. */
    fun onPageFinished()

    /** Enables or disables the shared next button. */
    fun setCanNext(canNext: Boolean)
}
