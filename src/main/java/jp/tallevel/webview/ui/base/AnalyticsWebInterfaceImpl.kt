/*
 * Exposes analytics calls to page JavaScript, forwarding screen views and events to the GA manager
 * and user properties to the Firebase client. @JavascriptInterface methods are called on a WebView
 * background thread, and only sendScreenName moves its work to the main thread.
 */
package jp.tallevel.webview.ui.base

import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface

import jp.co.brimetec.engagementanalytics.Event
import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.manager.ga.FirebaseAnalyticsClient
import jp.tallevel.core.manager.ga.GAManagerInterface

@Suppress("unused")
class AnalyticsWebInterfaceImpl(
    private val gaManager: GAManagerInterface = MGReBaseApplication.gaManagerInterface
) : AnalyticsWebInterface {

    @JavascriptInterface
    override fun sendScreenName(screenName: String) {
        // trackingPage runs on the main thread, while sendEvent and setUserProperty run on the
        // bridge thread the call arrives on.
        Handler(Looper.getMainLooper()).post {
            val view = ScreenView(screenName, EA_SCREEN_LABEL)
            gaManager.trackingPage(view)
        }
    }

    @JavascriptInterface
    override fun sendEvent(category: String, action: String, label: String?, value: String?) {
        val event = Event(category, action, label, value)
        gaManager.trackingEvent(event)
    }

    /**
     * Obtained once, when the instance is constructed.
     */
    private val firebaseAnalyticsClient = FirebaseAnalyticsClient.getInstance()

    @JavascriptInterface
    override fun setUserProperty(name: String, value: String) {
        firebaseAnalyticsClient.setProperty(name, value)
    }

    companion object {
        private const val EA_SCREEN_LABEL = "webview"
    }
}
