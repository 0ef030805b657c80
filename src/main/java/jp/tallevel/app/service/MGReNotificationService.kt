/*
 * Receives Firebase Cloud Messaging callbacks and turns messages that carry a notification_id data
 * entry into system notifications that open the app's deep-link entry activity. Each framework
 * override forwards to an open overload that also takes a Context, so a subclass can change one
 * callback while the service itself is passed as that context. For one of these pushes, the data
 * map supplies the notification id, URI, title and body. The id and URI travel on as intent
 * extras, which hasMGRePushInIntent later looks for. The notification is posted only when
 * PermissionUtil reports notifications as enabled.
 */
package jp.tallevel.app.service

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.permission.PermissionUtil

/**
 * オリジナル実装のFirebaseMessagingService
 */
open class MGReNotificationService(
    // region Injectables
    private val permissionUtil: PermissionUtil = PermissionUtil.instance,
    private val mgreBaseApplication: MGReBaseApplication = MGReBaseApplication.instance
    // endregion
) : FirebaseMessagingService() {

    /**
     * Keys read from RemoteMessage.data. Only KEY_ID decides whether a message is handled here,
     * and KEY_SOUND is only logged, since the tone is always the default notification sound.
     */
    companion object {
        private const val KEY_ID = "notification_id"
        private const val KEY_URI = "uri"
        private const val KEY_TITLE = "title"
        private const val KEY_BODY = "body"
        private const val KEY_SOUND = "sound"
        private var _instance: MGReNotificationService? = null

        fun isMGRePushNotification(remoteMessage: RemoteMessage): Boolean =
            getInstance().isMGRePushNotification(remoteMessage)

        /**
         * True only when both extras are present. sendMGRePushNotification adds them only for a
         * notification_id that parses as an Int and a non-empty uri, and a null intent gives
         * false.
         */
        fun hasMGRePushInIntent(intent: Intent?): Boolean {
            intent
                ?.let {
                    if (it.hasExtra("KeyNotificationId") && it.hasExtra("KeyNotificationUrlscheme")) {
                        return true
                    }
                }
            return false
        }

        /**
         * Lazily creates one shared instance with the default injectables, checking again inside
         * synchronized so two racing callers don't both create one. The static
         * isMGRePushNotification uses it.
         */
        fun getInstance(): MGReNotificationService =
            _instance ?: synchronized(this) {
                _instance ?: MGReNotificationService().also {
                    _instance = it
                }
            }

        const val REQUEST_CODE = 100
        private const val NOTIFICATION_ID = 100100
    }

    /**
     * Framework callbacks pass this service as the Context, so overrides of the overloads below
     * receive a usable one.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        onMessageReceived(this, remoteMessage)
    }

    override fun onNewToken(token: String) {
        onNewToken(this, token)
    }

    override fun onDeletedMessages() {
        onDeletedMessages(this)
    }

    override fun onMessageSent(messageId: String) {
        onMessageSent(this, messageId)
    }

    override fun onSendError(messageId: String, exception: Exception) {
        onSendError(this, messageId, exception)
    }

    /**
     * 受信時の処理を記述する。
     */
    open fun onMessageReceived(context: Context, remoteMessage: RemoteMessage) {
        val data = remoteMessage.data

        MGReLogger.d("### received data id: ${data[KEY_ID]}")
        MGReLogger.d("### received data title: ${data[KEY_TITLE]}")
        MGReLogger.d("### received data body: ${data[KEY_BODY]}")
        MGReLogger.d("### received data uri: ${data[KEY_URI]}")
        MGReLogger.d("### received data sound: ${data[KEY_SOUND]}")

        if (isMGRePushNotification(remoteMessage)) {
            sendMGRePushNotification(context, remoteMessage)
        }
    }

    /**
     * The token argument is not used; the application is asked to refresh the device token itself.
     */
    open fun onNewToken(context: Context, token: String) {
        // 新しいトークンが生成されたら実行したい処理を記述
        mgreBaseApplication.updateDeviceToken()
    }

    open fun onDeletedMessages(context: Context) {
        super.onDeletedMessages()
    }

    open fun onMessageSent(context: Context, messageId: String) {
        super.onMessageSent(messageId)
    }

    open fun onSendError(context: Context, messageId: String, exception: Exception) {
        super.onSendError(messageId, exception)
        MGReLogger.w(exception)
    }

    /**
     * Checks key presence only, so a message whose notification_id is empty or non-numeric still
     * counts and is posted under the fallback id.
     */
    open fun isMGRePushNotification(remoteMessage: RemoteMessage): Boolean {
        remoteMessage.data
            .containsKey(KEY_ID)
            .let { isOursPush ->
                if (isOursPush) {
                    return true
                }
            }
        return false
    }

    @SuppressWarnings("MagicNumber")
    open fun sendMGRePushNotification(
        context: Context,
        remoteMessage: RemoteMessage,
    ) {
        val data = remoteMessage.data
        // CLEAR_TOP drops activities above an existing entry activity, so a tap lands on it
        // instead of stacking a new copy.
        val notificationIntent = mgreBaseApplication.activityLocator.deepLinkEntryPointActivityIntent.apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        }

        val builder =
            NotificationCompat.Builder(
                context,
                context.getString(R.string.notification_channel_1_id),
            ).apply {
                setSmallIcon(R.drawable.notify)
                setAutoCancel(true)
            }

        // Fallback for a missing or non-integer id. "42" gives notification id 42 and a
        // KeyNotificationId extra of 42, while "abc" gives 100100 and no extra, so all such pushes
        // replace one another in the shade.
        var notificationId = NOTIFICATION_ID
        data[KEY_ID]
            ?.runCatching { this.toInt() }
            ?.getOrNull()
            ?.let {
                notificationId = it
                notificationIntent.putExtra("KeyNotificationId", it)
            }

        // A missing or empty uri adds no extra, so hasMGRePushInIntent will return false for that
        // tap.
        data[KEY_URI]
            ?.takeIf { it.isNotEmpty() }
            ?.let {
                notificationIntent.putExtra("KeyNotificationUrlscheme", it)
            }

        data[KEY_TITLE]
            ?.takeIf { it.isNotEmpty() }
            ?.let { builder.setContentTitle(it) }

        data[KEY_BODY]
            ?.takeIf { it.isNotEmpty() }
            ?.let { builder.setContentText(it) }

        builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))

        // The request code is the notification id, so each notification keeps its own
        // PendingIntent; FLAG_UPDATE_CURRENT refreshes the extras when the same id is posted again.
        val contentIntent =
            PendingIntent.getActivity(
                context,
                notificationId,
                notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
            )
        builder.setContentIntent(contentIntent)

        // The notification is fully built either way; when notifications are disabled, only the
        // posting is skipped and a warning is logged.
        if (permissionUtil.areNotificationsEnabled()) {
            (context.getSystemService(NOTIFICATION_SERVICE) as NotificationManager)
                .notify(notificationId, builder.build())
        } else {
            MGReLogger.w("notification permission is not granted")
        }
    }
}
