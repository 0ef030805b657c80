/*
 * Adds analytics to data-binding activities by forwarding screen views and events to gaManager. On
 * each start, after the base class marks the activity as running, the held screen view is sent if
 * there is one. sendScreenNameIfRunning lets subclasses resend only between onStart and onStop.
 */
package jp.tallevel.core.ui.kotlin

import androidx.databinding.ViewDataBinding
import jp.co.brimetec.engagementanalytics.Event
import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.manager.ga.GAManagerInterface

abstract class BasicActivity<B : ViewDataBinding> : ActivityBase<B>() {
    var gaManager: GAManagerInterface =
        MGReBaseApplication.getGAManager()

    private var screenView: ScreenView? = null
    private var screenName: String? = null

    override fun onStart() {
        super.onStart()
        // super.onStart() has already set isRunning, so the screen view is resent on every start,
        // including a return from the background. Nothing is sent while screenView is null.
        sendScreenNameIfAvailable()
    }

    protected open fun sendScreenNameIfRunning() {
        // isRunning is true only between onStart and onStop, so a call from a stopped activity is
        // dropped rather than queued.
        if (isRunning) {
            sendScreenNameIfAvailable()
        }
    }

    private fun sendScreenNameIfAvailable() {
        screenView?.let {
            sendScreen(it, screenName)
        }
    }

    protected fun sendScreen(
        screenView: ScreenView,
        screenName: String? = null,
    ) {
        gaManager.trackingPage(screenView, screenName)
    }

    protected fun sendEvent(
        event: Event,
        faAutoSend: Boolean = true,
    ) {
        gaManager.trackingEvent(event, faAutoSend)
    }

    /**
     * FA eventが不要なため削除予定
     */
    @Deprecated(
        "不要なため削除予定",
        replaceWith = ReplaceWith("sendEvent(event, sendEvent)")
    )
    protected fun sendFaEvent(
        contentType: String,
        itemId: String? = null,
        itemName: String? = null,
    ) {
        gaManager.trackingFaEvent(contentType, itemId, itemName)
    }
}
