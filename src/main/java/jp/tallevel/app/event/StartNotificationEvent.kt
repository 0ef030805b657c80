/*
 * Event object wrapping an Android Intent, which may be null.
 */
package jp.tallevel.app.event

import android.content.Intent

data class StartNotificationEvent(
    val intent: Intent?
)
