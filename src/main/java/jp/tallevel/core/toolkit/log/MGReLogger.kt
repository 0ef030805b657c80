/*
 * Routes all app logging through one private function. It formats the message, writes the message
 * and stack trace to Logcat, then passes the same entry to each registered sink, such as
 * FirebaseLog. Sinks can only be added, and they run in the order they were added.
 */
package jp.tallevel.core.toolkit.log

import android.util.Log

/**
 * App logger: writes to Android Log under one tag and passes each entry to every added Log sink.
 * Messages with args are formatted with String.format.
 */
object MGReLogger {
    private const val TAG = "MGRe"

    /**
     * An extra destination for log entries.
     */
    interface LogSink {
        fun log(priority: Int, message: String?, throwable: Throwable?)
    }

    private val sinks = mutableListOf<LogSink>()

    @JvmStatic
    fun addLog(sink: LogSink) {
        sinks.add(sink)
    }

    @JvmStatic
    fun v(message: String?, vararg args: Any?) = log(Log.VERBOSE, message, args, null)

    @JvmStatic
    fun d(message: String?, vararg args: Any?) = log(Log.DEBUG, message, args, null)

    @JvmStatic
    fun d(throwable: Throwable) = log(Log.DEBUG, null, emptyArray(), throwable)

    @JvmStatic
    fun w(message: String?, vararg args: Any?) = log(Log.WARN, message, args, null)

    @JvmStatic
    fun w(throwable: Throwable) = log(Log.WARN, null, emptyArray(), throwable)

    @JvmStatic
    fun e(message: String?, vararg args: Any?) = log(Log.ERROR, message, args, null)

    @JvmStatic
    fun e(throwable: Throwable) = log(Log.ERROR, null, emptyArray(), throwable)

    private fun log(priority: Int, message: String?, args: Array<out Any?>, throwable: Throwable?) {
        // The message is formatted only when args are present, so a message with a literal percent
        // sign logged without args is written as it is; with args, a malformed format string makes
        // String.format throw.
        val text = if (message != null && args.isNotEmpty()) String.format(message, *args) else message
        // Message and stack trace are joined by a newline. An entry with only a throwable writes
        // just the trace, and sinks receive the formatted text without the trace.
        Log.println(priority, TAG, listOfNotNull(text, throwable?.let { Log.getStackTraceString(it) }).joinToString("\n"))
        // A failing sink must not break the code that logs, so its failure is only written to Log.
        sinks.forEach { sink ->
            runCatching { sink.log(priority, text, throwable) }
                .onFailure { Log.w(TAG, "log sink ${sink.javaClass.simpleName} failed", it) }
        }
    }
}
