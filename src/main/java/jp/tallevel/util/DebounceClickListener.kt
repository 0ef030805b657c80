/*
 * A View extension that drops taps arriving too soon after the last accepted one, so one gesture
 * cannot run the action twice.
 */
package jp.tallevel.util

import android.os.SystemClock
import android.view.View

private const val DEBOUNCE_INTERVAL_MILLIS = 500L

/**
 * Sets a click listener that ignores taps coming within DEBOUNCE_INTERVAL_MILLIS of the last
 * accepted tap on this view.
 */
fun View.setOnDebounceClickListener(listener: (View) -> Unit) {
    // Starting at minus the interval lets the first tap through even just after boot, when
    // elapsedRealtime is still small.
    var lastClickedAt = -DEBOUNCE_INTERVAL_MILLIS
    setOnClickListener { view ->
        val now = SystemClock.elapsedRealtime()
        // Ignored taps do not move lastClickedAt. Taps at 0, 300 and 600 ms therefore fire at 0
        // and 600.
        if (now - lastClickedAt < DEBOUNCE_INTERVAL_MILLIS) return@setOnClickListener
        lastClickedAt = now
        listener(view)
    }
}
