/*
 * Posts a local notification when a stamp card check-in reports that a stamp was given. One lazily
 * created shared instance wraps the application object, which supplies the notification manager,
 * the channel id string and the icon. The public entry point drops null or unstamped check-ins. A
 * private overload then builds and posts a notification whose text is the check-in's push message.
 */
package jp.tallevel.service

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent

import androidx.core.app.NotificationCompat

import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.datamodel.DetectedStore

import kotlin.random.Random

public class StampCardLocalNotificationService(
    private val mgreBaseApplication: MGReBaseApplication =
        MGReBaseApplication.getInstance(),
) {
    public companion object {
        private var _instance: StampCardLocalNotificationService? = null

        /**
         * Creates the instance on the first call and reuses it afterwards, and locking on the
         * companion stops two threads from each building their own.
         */
        public fun getInstance(): StampCardLocalNotificationService =
            synchronized(this) {
                _instance ?: StampCardLocalNotificationService().also {
                    _instance = it
                }
            }
    }

    public fun sendLocalNotification(stampCardCheckInInfo: DetectedStore.StampCardCheckInInfo?) {
        // A null check-in, or one whose stamped flag is false, posts nothing.
        if (stampCardCheckInInfo != null &&
            stampCardCheckInInfo.stamped
        ) {
            sendLocalNotification(stampCardCheckInInfo.localPushMessage)
        }
    }

    private fun sendLocalNotification(message: String?) {
        val notificationManager =
            mgreBaseApplication.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Request code 100 with FLAG_UPDATE_CURRENT makes every call reuse and refresh the same
        // pending intent, and Android 12 and later require FLAG_IMMUTABLE or FLAG_MUTABLE to be
        // set.
        val pendingIntent =
            PendingIntent.getActivity(
                mgreBaseApplication, 100, Intent(),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        val notification =
            NotificationCompat.Builder(
                mgreBaseApplication,
                mgreBaseApplication.getString(R.string.notification_channel_1_id),
            )
                .apply {
                    setContentTitle(null)
                    setContentText(message)
                    setSmallIcon(R.drawable.notify)
                    setContentIntent(pendingIntent)
                    setAutoCancel(true)
                }
                .build()
        // A random id posts each notification separately instead of replacing the last one, though
        // two equal random ids would overwrite it.
        notificationManager.notify(
            Random.nextInt(),
            notification
        )
    }
}
