/*
 * Watches pointer events and reports true when any pointer goes down and false when any goes up.
 * Changes that are already consumed also count, so this still fires while children handle the
 * touch.
 */
package jp.tallevel.cassette.ui.component.carousel

import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.changedToDownIgnoreConsumed
import androidx.compose.ui.input.pointer.changedToUpIgnoreConsumed

/**
 * タッチの down / up を監視し、親へのインターセプト禁止の要求・解除を通知する。
 *
 * @param onRequestDisallowIntercept 親のインターセプト禁止を要求する/解除する
 */
internal suspend fun AwaitPointerEventScope.observeDisallowIntercept(onRequestDisallowIntercept: (Boolean) -> Unit) {
    // Never returns by itself; it ends only when the calling coroutine is cancelled.
    while (true) {
        val event = awaitPointerEvent()

        // タッチ開始時: 親インターセプト拒否ON
        if (event.changes.any { it.changedToDownIgnoreConsumed() }) {
            onRequestDisallowIntercept(true)
        }

        // タッチ終了時: 親インターセプト拒否OFF
        if (event.changes.any { it.changedToUpIgnoreConsumed() }) {
            onRequestDisallowIntercept(false)
        }
    }
}
