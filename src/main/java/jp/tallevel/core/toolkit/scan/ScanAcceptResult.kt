/*
 * Accept or reject outcome for a scan, each with an optional message; a rejection may carry its
 * cause.
 */
package jp.tallevel.core.toolkit.scan

sealed class ScanAcceptResult {
    abstract val message: String?
    data class Accept(override val message: String? = null) : ScanAcceptResult()
    data class Reject(override val message: String? = null, val throwable: Throwable? = null) : ScanAcceptResult()
}
