/*
 * Wraps the BDash SDK's notification and tracker APIs. It keeps the SDK's FCM token in step, tells
 * BDash pushes and launches apart from others, reports a notification-open screen view, and writes
 * debug logs of messages and intents. One lazily built state listener is shared, so the instance
 * added on registration is the same one removed when notifications turn out to be disabled.
 * storeFCMToken leads into syncFCMTokenIfNeeded, while the entry activity uses the detection
 * helpers and sendBDashPushEvent.
 */
package jp.tallevel.app.service.bdash

import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationManagerCompat
import com.dorronix.bdash.mobile.analytics.ScreenViewBuilder
import com.dorronix.bdash.mobile.analytics.Tracker
import com.dorronix.bdash.mobile.analytics.notification.BDashNotification
import com.google.firebase.messaging.RemoteMessage
import jp.tallevel.app.MyApplication
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager

/**
 * BDashのnotification用クラス
 */
object BDashNotificationService {

    /**
     * プッシュ通知がB・Dashからのものか判別するためのキー
     * 値は "1" であれば B・Dash からの通知
     */
    private const val B_DASH_PUSH_KEY = "jp_co_fscratch"

    /**
     * 通知のIDのキー
     */
    const val B_DASH_PUSH_ID_KEY = "dId"

    /**
     * DeepLinkのURIのキー
     */
    const val B_DASH_PUSH_URI_KEY = "uri"

    /**
     * CustomPayloadのキー
     */
    const val B_DASH_PUSH_CUSTOM_PAYLOAD = "custom_payload"

    /**
     * Only logs state changes. It is kept as a single object so addStateListener and
     * removeStateListener receive the same instance.
     */
    private val notificationStateListener: BDashNotification.NotificationStateListener by lazy {
        object : BDashNotification.NotificationStateListener() {
            override fun onEnable() {
                MGReLogger.v("notificationStateListener enable")
            }

            override fun onDisable() {
                MGReLogger.v("notificationStateListener disable")
            }

            override fun onError(errType: Int, exception: Throwable) {
                MGReLogger.w("notificationStateListener onError")
            }
        }
    }

    /**
     * FCMより取得したtokenを保存し、変更があればBDashに送信する
     */
    fun storeFCMToken(
        context: Context,
        token: String,
    ) {
        val bdashNotification = BDashNotification.getInstance(context)
        // The comparison must come before storeFCMToken so it reflects the previously stored id.
        // An unchanged token skips re-registration.
        val shouldSync = bdashNotification.getRegistrationId() != token
        bdashNotification.storeFCMToken(context, token)
        if (shouldSync) {
            syncFCMTokenIfNeeded(context)
        }
    }

    /**
     * FCMのTokenが保存されていればSDKに登録する。
     */
    fun syncFCMTokenIfNeeded(context: Context) {
        // Any Throwable from the SDK is logged and swallowed here, so token sync does not throw to
        // its caller.
        try {
            val bdashNotification = BDashNotification.getInstance(context)
            val currentToken = bdashNotification.getRegistrationId()
            // Registration happens only once a non-empty token is stored; a null or empty id does
            // nothing.
            if (!currentToken.isNullOrEmpty()) {
                bdashNotification.addStateListener(notificationStateListener)
                bdashNotification.registerNotification()
            }
        } catch (t: Throwable) {
            MGReLogger.e(t)
        }
    }

    /**
     * 通知がcontextで無効になっていれば、BDashの通知へ状態を送る。
     */
    fun syncNotificationDisabled(context: Context) {
        // Does nothing while notifications are enabled. When they are off, the shared listener is
        // detached first, then cancellation is attempted, and a failure there is only logged.
        if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            val bdashNotification = BDashNotification.getInstance(context)
            bdashNotification.removeStateListener(notificationStateListener)
            try {
                bdashNotification.cancelNotification()
            } catch (e: Exception) {
                MGReLogger.w(e)
            }
        }
    }

    /**
     * Bdashのプッシュ通知か判別
     */
    fun isBDashPushNotification(remoteMessage: RemoteMessage): Boolean =
        remoteMessage.toIntent()?.extras?.getString(B_DASH_PUSH_KEY) == "1"

    /**
     * Bdashの通知か判別するにはこちらのメソッドを使う
     */
    fun isBDashNotification(intent: Intent): Boolean {
        // Either marker is enough: a string extra jp_co_fscratch equal to "1", or an int extra
        // bdash_launch_notification equal to 1.
        return isNotifiedByPushNotification(intent) || isNotifiedBySDK(intent)
    }

    fun isNotifiedByPushNotification(intent: Intent): Boolean {
        return intent.getStringExtra(B_DASH_PUSH_KEY) == "1"
    }

    fun isNotifiedBySDK(intent: Intent): Boolean {
        // A missing extra defaults to 0, so only an explicit 1 counts as an SDK launch.
        return intent.getIntExtra("bdash_launch_notification", 0) == 1
    }

    fun sendBDashPushEvent(intent: Intent) {
        val tracker = Tracker.getInstance(MGReBaseApplication.appContext, intent)
        // Screen name and login user are set before send, so the event carries them.
        tracker.setScreenName("bdash_notification")
        tracker.setLoginUser(SharedPreferencesManager.instance.userCode)
        val id = tracker.notification.registrationId
        // The relational key is added only when a registration id exists and the app may show
        // notifications; otherwise the screen view is sent without it.
        val isNotificationsEnable = !id.isNullOrEmpty() && NotificationManagerCompat.from(MyApplication.instance.applicationContext).areNotificationsEnabled()
        if (isNotificationsEnable) {
            tracker.setRelationalKey("notificationId", tracker.notification.registrationId)
        }
        tracker.send(ScreenViewBuilder().build())
        tracker.sync()
    }

    fun logRemoteMessage(remoteMessage: RemoteMessage) {
        MGReLogger.d("### logRemoteMessage")
        MGReLogger.d("### remoteMessage.data start")
        // Logs each data entry with its runtime class name, next to the notification title and
        // body, which are null for data-only messages.
        remoteMessage.data.keys.forEach { key ->
            MGReLogger.d("### key: $key, value: ${remoteMessage.data[key]} type: ${remoteMessage.data[key]?.javaClass?.simpleName}")
        }
        MGReLogger.d("### remoteMessage.data end")

        MGReLogger.d("### remoteMessage.notification start")
        MGReLogger.d("### title: ${remoteMessage.notification?.title}")
        MGReLogger.d("### body: ${remoteMessage.notification?.body}")
        MGReLogger.d("### remoteMessage.notification end")
        MGReLogger.d("### logRemoteMessage end")
    }

    fun logNotificationParams(intent: Intent, from: Class<*>?) {
        MGReLogger.d("### logNotificationParams from: ${from?.simpleName}")
        MGReLogger.d("### intent.data: ${intent.data}")
        MGReLogger.d("### intent.extras start")
        // A null extras bundle logs no entries instead of failing.
        intent.extras?.keySet().orEmpty().forEach { key ->
            MGReLogger.d(
                "### key: $key, value: ${intent.extras?.get(key)}　type : ${
                    intent.extras?.get(
                        key
                    )?.javaClass?.simpleName
                }",
            )
        }
        MGReLogger.d("### intent.extras end")
    }
}
