/*
 * Wraps an Android Intent in a data class, so equality delegates to the Intent.
 */
package jp.tallevel.app.event

import android.content.Intent

data class NewIntentEvent(val intent: Intent)
