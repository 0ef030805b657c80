/*
 * A single-method interface, so a Kotlin lambda can serve as a retry callback.
 */
package jp.tallevel.core

fun interface RetryAction {
    fun retry()
}
