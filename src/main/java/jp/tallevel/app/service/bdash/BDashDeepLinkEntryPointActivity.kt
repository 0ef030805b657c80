/*
 * Trampoline activity for a tapped BDash notification. It reads the notification id and custom
 * payload from the launching intent, puts them as extras on the app's deep-link entry intent,
 * starts that intent and finishes itself. BDashNotificationService tells the two sources apart: an
 * SDK launch carries bdash_launch_* extras, while a push-originated intent carries dId and a
 * Base64 custom payload. The launching intent's data URI is copied across unchanged.
 */
package jp.tallevel.app.service.bdash

import android.content.Intent
import android.os.Bundle
import android.util.Base64
import androidx.appcompat.app.AppCompatActivity
import jp.tallevel.app.MyApplication
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.ui.kotlin.StartupCancelSetting
import org.json.JSONObject

/**
 * BDashのプッシュクリック時の遷移用Activity
 */
class BDashDeepLinkEntryPointActivity : AppCompatActivity(), StartupCancelSetting {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MGReLogger.d("#$localClassName onCreate")
        BDashNotificationService.logNotificationParams(intent, javaClass)

        val intentToEntryPoint = MyApplication.instance.activityLocator.deepLinkEntryPointActivityIntent.apply {
            this.data = this@BDashDeepLinkEntryPointActivity.intent.data
        }
        // SDK extras win when both kinds are present. A missing or non-numeric id becomes -1,
        // which later suppresses both the id extra and the launch event.
        val notificationId = when {
            BDashNotificationService.isNotifiedBySDK(intent) -> intent.getStringExtra("bdash_launch_did")?.toIntOrNull() ?: -1
            BDashNotificationService.isNotifiedByPushNotification(intent) -> intent.getStringExtra(BDashNotificationService.B_DASH_PUSH_ID_KEY)?.toIntOrNull() ?: -1
            else -> -1
        }
        var customPayload: JSONObject? = null
        when {
            BDashNotificationService.isNotifiedBySDK(intent) -> customPayload = intent.getStringExtra("bdash_launch_custom_payload")
                ?.let { s ->
                    JSONObject(s)
                }
            // Push payloads arrive Base64-encoded, so they are decoded to UTF-8 JSON text first;
            // SDK payloads are already plain JSON text.
            BDashNotificationService.isNotifiedByPushNotification(intent) -> customPayload = intent.getStringExtra(BDashNotificationService.B_DASH_PUSH_CUSTOM_PAYLOAD)
                ?.let { s ->
                    val payloadBytes = Base64.decode(s, Base64.DEFAULT)
                    val payloadJson = String(payloadBytes, Charsets.UTF_8)
                    JSONObject(payloadJson)
                }
        }
        MGReLogger.d("### notificationId: $notificationId, customPayload: $customPayload")

        customPayload?.run {
            // Because the fallback is null, a payload without uri adds no extra, leaving only the
            // copied data URI.
            optString(BDashNotificationService.B_DASH_PUSH_URI_KEY, null)?.let { scheme ->
                intentToEntryPoint.putExtra("uri", scheme)
            }
        }

        // The launch event is sent only for an identified notification, and it reads the original
        // launching intent rather than the forwarded one.
        if (notificationId != -1) {
            intentToEntryPoint.putExtra("KeyNotificationId", notificationId)
            sendLaunchEvent()
        }
        startActivity(intentToEntryPoint)

        // Finishing right after the hand-off keeps this activity out of the back stack.
        finish()
    }

    private fun sendLaunchEvent() {
        MGReLogger.d("### sendLaunchEvent")
        BDashNotificationService.sendBDashPushEvent(intent)
    }

    companion object {
        /**
         * Built from the application context, so it can be created without an activity. The
         * overload copies every extra of a received intent onto it.
         */
        fun createIntent() = Intent(MGReBaseApplication.appContext, BDashDeepLinkEntryPointActivity::class.java)
        fun createIntent(intent: Intent) =
            createIntent().apply {
                putExtras(intent)
            }
    }
}
