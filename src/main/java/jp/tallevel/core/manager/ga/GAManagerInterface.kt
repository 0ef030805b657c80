/*
 * Declares the session, custom dimension, page view and event calls. The default arguments let
 * callers leave out the Firebase screen name and keep automatic sending on.
 */
package jp.tallevel.core.manager.ga

import jp.co.brimetec.engagementanalytics.Event
import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.core.manager.ga.data.FaScreenClass

/**
 * Analytics calls the screens make; GAManager sends them to Engagement Analytics and Firebase.
 */
interface GAManagerInterface {
    fun startNewSession(clearCustomDimensions: Boolean)

    fun setCustomDimension(index: Int, value: String?)

    fun setOneTimeCustomDimension(index: Int, value: String?)

    /**
     * Short overload; the three-argument form also takes a screen class and accepts a null screen
     * view.
     */
    fun trackingPage(screenView: ScreenView, faScreenName: String? = null)

    fun trackingPage(screenView: ScreenView?, faScreenName: String?, screenClass: FaScreenClass?)

    /**
     * faAutoSend defaults to true, so callers opt out of automatic sending rather than in.
     */
    fun trackingEvent(event: Event, faAutoSend: Boolean = true)

    @Deprecated("不要なため削除予定", ReplaceWith("trackingEvent(event, sendEvent)"))
    fun trackingFaEvent(contentType: String, itemId: String?, itemName: String?)
}
