/*
 * Counts started activities to tell the listener when the whole app moves between foreground and
 * background, and passes resume and pause events straight through. onActivityStarted and
 * onActivityStopped share startedCount and isChangingConfigurations. Because of this, the stop of
 * an activity being recreated and the start of its replacement cancel out without any foreground
 * or background event.
 */
package jp.tallevel.core.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Turns activity callbacks into application foreground/background changes: the app is in the
 * foreground while at least one activity is started.
 */
class ActivityLifecycleHandler(
    private val listener: OnLifecycleChangedListener,
) : Application.ActivityLifecycleCallbacks {

    interface OnLifecycleChangedListener {
        /** The first activity of the process started. */
        fun onForeground(activity: Activity)

        /** An activity started again after the app was in the background. */
        fun onReturnToForeground(activity: Activity)

        /** The last started activity stopped. */
        fun onBackground(activity: Activity)

        fun onActivityResumed(activity: Activity)

        fun onActivityPaused(activity: Activity)
    }

    private var startedCount = 0
    /**
     * Separates the first foreground of the process from later returns.
     */
    private var hasBeenForeground = false

    /** Set while an activity is being recreated for a configuration change. */
    private var isChangingConfigurations = false

    override fun onActivityStarted(activity: Activity) {
        startedCount++
        // A restart after a configuration change is not a return from the background.
        if (startedCount == 1 && !isChangingConfigurations) {
            if (hasBeenForeground) {
                listener.onReturnToForeground(activity)
            } else {
                hasBeenForeground = true
                listener.onForeground(activity)
            }
        }
        // Cleared after every start, so the flag only masks the one start that follows a
        // configuration-change stop.
        isChangingConfigurations = false
    }

    override fun onActivityStopped(activity: Activity) {
        // Example: while A opens B, B starts (count 2) before A stops (count 1), so no background
        // event fires. Pressing Home stops the last started activity, the count reaches 0, and
        // onBackground fires.
        startedCount--
        isChangingConfigurations = activity.isChangingConfigurations
        if (startedCount == 0 && !isChangingConfigurations) {
            listener.onBackground(activity)
        }
    }

    override fun onActivityResumed(activity: Activity) {
        listener.onActivityResumed(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        listener.onActivityPaused(activity)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
