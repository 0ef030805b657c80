/*
 * Wraps FCM token access and notification clearing. The token is read by blocking on the Firebase
 * task, and the Single forms delay that blocking call until something subscribes.
 */
package jp.tallevel.core.toolkit.net

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.FirebaseMessaging
import io.reactivex.Single

object FirebaseMessagingUtil {

    /**
     * Emits the FCM registration token; subscribe off the main thread.
     */
    @get:JvmName("tokenSingleProperty")
    val tokenSingle: Single<String>
        get() = getTokenSingle()

    /**
     * fromCallable runs getToken on whatever scheduler the subscriber chooses; a failed task
     * arrives as the Single's error.
     */
    fun getTokenSingle(): Single<String> = Single.fromCallable { getToken() }

    /**
     * Blocks until Firebase returns the registration token, so it must not run on the main thread.
     */
    fun getToken(): String = Tasks.await(FirebaseMessaging.getInstance().token)

    /**
     * Deletes the registration token, so pushes for the signed-out user stop.
     */
    fun deleteAll() {
        FirebaseMessaging.getInstance().deleteToken()
    }

    fun cancelAll(context: Context) {
        // Removes every notification this app is currently showing.
        NotificationManagerCompat.from(context).cancelAll()
    }
}
