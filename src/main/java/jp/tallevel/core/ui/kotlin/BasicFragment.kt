/*
 * Adds analytics to data-binding fragments. The current screen is stored by setScreen and sent to
 * gaManager either at once, if the fragment is resumed, or at the next onResume. Every resume
 * resends the stored screen. Events are passed straight through to gaManager.
 */
package jp.tallevel.core.ui.kotlin

import androidx.databinding.ViewDataBinding
import jp.co.brimetec.engagementanalytics.Event
import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.manager.ga.GAManagerInterface

abstract class BasicFragment<B : ViewDataBinding> : ViewDataBindingFragment<B>() {
    var gaManager: GAManagerInterface =
        MGReBaseApplication.getGAManagerInterface()

    private var screenView: ScreenView? = null
    private var faScreenName: String? = null

    /**
     * This is true only between onResume and onPause. setScreen uses it to choose between sending
     * now and leaving the send to the next onResume.
     */
    private var started = false

    override fun onResume() {
        super.onResume()
        started = true
        sendScreenNameIfAvailable()
    }

    override fun onPause() {
        started = false
        super.onPause()
    }

    protected fun sendScreenNameIfVisible() {
        // isVisible is the Fragment's own check, so a hidden fragment, or one with no attached
        // view, sends nothing.
        if (isVisible) {
            sendScreenNameIfAvailable()
        }
    }

    protected open fun sendScreenNameIfAvailable() {
        screenView?.let {
            sendScreen(it, faScreenName)
        }
    }

    private fun sendScreen(
        screenView: ScreenView,
        faScreenName: String? = null,
    ) {
        gaManager.trackingPage(screenView, faScreenName)
    }

    /**
     * Forgets the current screen, so the next setScreen tracks even an identical screen name.
     */
    fun clearScreenView() {
        screenView = null
        faScreenName = null
    }

    /**
     * FragmentのscreenNameの指定
     * resume済みであれば即時、そうでなければresumeのタイミングで送信を行う
     */
    protected fun setScreen(
        screenView: ScreenView,
        faScreenName: String? = null,
        forceSet: Boolean = false,
    ) {
        // screen_nameが同一の場合trackingしない。再表示時にはonResumeで再度記録される
        val shouldTracking = (this.screenView?.screenName != screenView.screenName || forceSet)
        // The screen is stored even when it is not tracked, so the next onResume still sends it.
        // For example, calling setScreen twice with the same screenName while resumed sends once.
        // With forceSet = true, or after clearScreenView, the second call sends again.
        this.screenView = screenView
        this.faScreenName = faScreenName

        if (shouldTracking && started) {
            sendScreenNameIfAvailable()
        }
    }

    protected fun sendEvent(
        event: Event,
        faAutoSend: Boolean = true,
    ) {
        gaManager.trackingEvent(event, faAutoSend)
    }

    /**
     * 不要なため削除予定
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
