/*
 * Two calls: a gate that tells whether synchronisation applies, and the call that runs it.
 */
package jp.tallevel.core.manager.synchronize

/**
 * Runs the app's data synchronisation; SynchronizeHelper waits for its result.
 */
interface SynchronizeApiManagerInterface {
    /** Whether synchronisation applies to the current account. */
    fun isAllowed(): Boolean

    fun synchronize()
}
