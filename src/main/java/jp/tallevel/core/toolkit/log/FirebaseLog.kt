/*
 * A log sink for MGReLogger that keeps only entries at WARN or above that carry a Throwable, and
 * reports each one as a single analytics event.
 */
package jp.tallevel.core.toolkit.log

import android.os.Bundle
import android.util.Log
import com.google.firebase.analytics.FirebaseAnalytics
import jp.tallevel.core.MGReBaseApplication

/**
 * Sends warnings and errors that carry a Throwable to Firebase Analytics as an "app_exception"
 * event holding the exception's class and message.
 */
class FirebaseLog : MGReLogger.LogSink {
    /**
     * Lazy, so the analytics instance is fetched when the first error is reported, not when the
     * sink is created.
     */
    private val analytics by lazy { FirebaseAnalytics.getInstance(MGReBaseApplication.appContext) }

    override fun log(priority: Int, message: String?, throwable: Throwable?) {
        if (priority < Log.WARN || throwable == null) return
        analytics.logEvent(EVENT_NAME, Bundle().apply {
            // takeLast keeps the end of a long qualified name, where the simple class name sits,
            // and drops the start of the package path.
            putString(PARAM_EXCEPTION, throwable.javaClass.name.takeLast(MAX_VALUE_LENGTH))
            // A null message is sent as an empty string; a long one keeps its first 100
            // characters.
            putString(PARAM_MESSAGE, (throwable.message ?: "").take(MAX_VALUE_LENGTH))
        })
    }

    private companion object {
        const val EVENT_NAME = "app_exception"
        const val PARAM_EXCEPTION = "exception"
        const val PARAM_MESSAGE = "message"
        // Firebase Analytics keeps at most 100 characters of a parameter value.
        const val MAX_VALUE_LENGTH = 100
    }
}
