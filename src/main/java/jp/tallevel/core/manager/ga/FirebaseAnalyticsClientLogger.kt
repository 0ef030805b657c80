/*
 * Two output levels for the analytics client's messages: plain and warning.
 */
package jp.tallevel.core.manager.ga

/**
 * Log output of FirebaseAnalyticsClient.
 */
interface FirebaseAnalyticsClientLogger {
    fun log(message: String)

    fun logWarn(message: String)
}
