/*
 * A process-wide holder that remembers which screen opened member registration. It keeps the
 * activity through a weak reference, so a finished activity can still be garbage-collected.
 * Callers test the type of the stored activity to decide where the result goes.
 */
package jp.tallevel.app.web

import android.app.Activity
import java.lang.ref.WeakReference
import jp.tallevel.app.account.connection.AccountConnectionActivity
import jp.tallevel.app.ui.MainActivity

/**
 * Remembers which screen opened the member registration page, so the page's result can go back
 * to it.
 */
object MemberRegistrationSourceIdentifier {

    private var previousActivityRef: WeakReference<Activity>? = null

    var previousActivity: Activity?
        get() = previousActivityRef?.get()
        set(value) {
            // Setting null clears the reference. Once the activity has been collected, the getter
            // returns null and both checks below return false.
            previousActivityRef = value?.let { WeakReference(it) }
        }

    fun transitFromMainActivity(): Boolean = previousActivity is MainActivity

    fun transitFromAccountConnectionActivity(): Boolean = previousActivity is AccountConnectionActivity
}
