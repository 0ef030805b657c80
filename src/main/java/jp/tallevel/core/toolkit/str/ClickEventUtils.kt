/*
 * Wraps click listeners so that every view wired through here shares one timestamp, and any tap
 * within half a second of the last accepted tap is dropped.
 */
package jp.tallevel.core.toolkit.str

import android.os.SystemClock
import android.view.View

/**
 * Click listeners set through here share one guard: after a tap is accepted, taps on any of these
 * views are ignored for CLICK_GUARD_MILLIS, so two screens cannot be opened by quick taps.
 */
object ClickEventUtils {
    private const val CLICK_GUARD_MILLIS = 500L
    /**
     * Starts at minus the guard so the first tap always passes: at elapsedRealtime 0, 0 − (−500) =
     * 500, which is not below 500.
     */
    private var lastClickedAt = -CLICK_GUARD_MILLIS

    fun setViewOnClickListener(view: View, listener: View.OnClickListener) {
        view.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            if (now - lastClickedAt < CLICK_GUARD_MILLIS) return@setOnClickListener
            lastClickedAt = now
            listener.onClick(it)
        }
    }

    @JvmName("setOnClickListenerOf")
    fun View.setViewOnClickListener(listener: View.OnClickListener) = setViewOnClickListener(this, listener)
}
