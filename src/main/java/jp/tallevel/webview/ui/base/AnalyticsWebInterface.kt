/*
 * Declares the three analytics calls a page can make; an event's label and value may be null.
 */
package jp.tallevel.webview.ui.base

/**
 * JavaScript bridge "AnalyticsWebInterface" through which pages send analytics.
 */
interface AnalyticsWebInterface {
    fun sendScreenName(screenName: String)

    fun sendEvent(category: String, action: String, label: String?, value: String?)

    fun setUserProperty(name: String, value: String)
}
