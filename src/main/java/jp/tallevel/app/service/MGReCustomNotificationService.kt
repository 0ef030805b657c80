/*
 * Receives Firebase Cloud Messaging callbacks, passes token changes and delivery events to
 * MGReNotificationService, and stores the token for b.dash as well. Each incoming message is
 * logged, then handled by the first matching path: MGRe, then b.dash, else the default
 * FirebaseMessagingService behaviour. Because the only constructor parameter has a default, Kotlin
 * also generates the no-argument constructor that Android needs to create the service.
 */
package jp.tallevel.app.service

import com.dorronix.bdash.mobile.analytics.notification.BDashNotification
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import jp.tallevel.app.service.bdash.BDashNotificationService

/**
 * - FirebaseMessaging を使った notification の個別制御用カスタムClass
 */
class MGReCustomNotificationService(
    private val mgreNotificationService: MGReNotificationService = MGReNotificationService.getInstance()
) : FirebaseMessagingService() {

    /**
     * トークンが更新されたとき
     */
    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // A refreshed token goes to both the MGRe service and b.dash, so each can keep sending to
        // this device.
        mgreNotificationService.onNewToken(this, token)
        BDashNotificationService.storeFCMToken(this, token)
    }

    /**
     * FCMメッセージを受信したとき
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Logging happens before routing, so every message is logged whichever branch handles it.
        BDashNotificationService.logRemoteMessage(remoteMessage = remoteMessage)

        // Payload を intent に復元
        remoteMessage.toIntent()?.run {
            BDashNotificationService.logNotificationParams(
                intent = this,
                from = this@MGReCustomNotificationService.javaClass
            )
        }

        when {
            // MGRe is checked first, so a message that both services would accept goes only to
            // MGRe.
            mgreNotificationService.isMGRePushNotification(remoteMessage) -> {
                // MGRe server でパースして通知する場合
                mgreNotificationService.onMessageReceived(
                    this,
                    remoteMessage
                )
            }

            // The b.dash SDK builds the notification from the extras of the intent made from the
            // message.
            BDashNotificationService.isBDashPushNotification(remoteMessage) -> {
                // b.dashサーバーからFCM経由で通知する場合はSDK側で通知を表示する
                BDashNotification.getInstance(this@MGReCustomNotificationService)
                    .displayNotifyMessage(remoteMessage.toIntent().extras)
            }

            else -> {
                // Messages neither service recognizes get the base class handling.
                super.onMessageReceived(remoteMessage)
            }
        }
    }

    /**
     * デバイスがFCMに接続されていないときに待機していたメッセージが削除されたとき
     */
    override fun onDeletedMessages() {
        super.onDeletedMessages()
        mgreNotificationService.onDeletedMessages(this)
    }

    /**
     * メッセージの送信処理でエラーが発生したとき
     */
    override fun onSendError(msgId: String, exception: Exception) {
        super.onSendError(msgId, exception)
        mgreNotificationService.onSendError(this, msgId, exception)
    }

    /**
     * メッセージの送信処理が成功したとき
     */
    override fun onMessageSent(msgId: String) {
        super.onMessageSent(msgId)
        mgreNotificationService.onMessageSent(this, msgId)
    }
}
