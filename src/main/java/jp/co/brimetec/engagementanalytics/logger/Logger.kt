/*
 * Receives the SDK's messages and warnings, given as text or a throwable.
 */
package jp.co.brimetec.engagementanalytics.logger

interface Logger {
    fun log(message: String)
    fun logWarn(throwable: Throwable)
    fun logWarn(message: String)
}
