/*
 * Writes debug and warning messages under one tag only when built with isDebug true; otherwise
 * each call does nothing.
 */
package jp.tallevel.core.manager.ga

import android.util.Log

class DebugLogger(private val isDebug: Boolean) : FirebaseAnalyticsClientLogger {
    companion object {
        private const val TAG: String = "FALogger"
    }

    override fun log(message: String) {
        if (isDebug) {
            Log.d(TAG, message)
        }
    }

    override fun logWarn(message: String) {
        if (isDebug) {
            Log.w(TAG, message)
        }
    }
}
