package jp.tallevel.core.manager.synchronize

import jp.tallevel.core.error.MGReError

/**
 * 同期結果です
 */
sealed class SynchronizeResult {
    /**
     * 同期不要です
     */
    object NotRequired: SynchronizeResult()
    /**
     * 同期完了です
     */
    data class Completed(
        val succeeded: Boolean = true,
        val error: MGReError? = null
    ) : SynchronizeResult()

    /**
     * 同期タイムアウトです
     */
    object TimeOut : SynchronizeResult()

    /**
     * 同期例外です
     */
    data class Exception(val error: MGReError? = null): SynchronizeResult()
}
