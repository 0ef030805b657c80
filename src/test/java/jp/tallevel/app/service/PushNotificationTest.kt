/*
 * Feeds `RemoteMessage`s straight into a freshly created `MGReCustomNotificationService`, as FCM
 * would deliver them, and inspects what Robolectric's notification manager recorded. `push` builds
 * a data-only message from string pairs. `tap` finds the newest notification on a channel and
 * launches its saved content intent, following it to the screen reached. Each test reaches the
 * main screen first so an account exists, whose `notification_logs` and `device` fields show what
 * the app reported back.
 */
package jp.tallevel.app.service

import android.app.Activity
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.Bundle
import android.util.Base64
import android.widget.CheckBox
import com.dorronix.bdash.mobile.analytics.notification.BDashNotificationSettings
import com.dorronix.bdash.mobile.analytics.R as BDashR
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.messaging.RemoteMessage
import jp.tallevel.app.R
import jp.tallevel.app.manager.DeviceRegisterManager
import jp.tallevel.start.AppDriver
import jp.tallevel.stubs.StubAccount
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Pushes delivered to the app's messaging service as FCM delivers them, and the notification tapped. */
@RunWith(RobolectricTestRunner::class)
class PushNotificationTest {
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Every call builds and creates a new service instance, so no service state carries over
     * between pushes.
     */
    private fun service() = Robolectric.buildService(MGReCustomNotificationService::class.java).create().get()

    /**
     * Each pair becomes a string extra of the bundle the message wraps, giving the service only
     * data fields.
     */
    private fun push(vararg data: Pair<String, String>) = service().onMessageReceived(RemoteMessage(Bundle().apply {
        data.forEach { (k, v) -> putString(k, v) }
    }))

    /**
     * The last account on the server is the one created by `toMain`.
     */
    private fun account(): StubAccount = AppDriver.server().state.accounts.last()

    /** The notification posted on [channel], tapped: its intent started and followed to the screen reached. */
    private fun tap(channel: String): Activity {
        // Filtering by channel before `last` picks the newest notification on that channel. It
        // throws if none was posted there.
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
            .last { it.channelId == channel }
        val intent = shadowOf(notification.contentIntent).savedIntent
        return AppDriver.launch(Intent(intent))
    }

    @Test
    fun appPushOpensItsPageAndLogsTheNotification() {
        AppDriver.toMain()
        push("notification_id" to "4711", "title" to "セール開催", "body" to "本日限り", "uri" to PAGE)
        val channel = app.getString(R.string.notification_channel_1_id)
        // The channel must exist after the first push, so a missing channel fails here rather than
        // in `tap`.
        assertNotNull(app.getSystemService(NotificationManager::class.java)!!.getNotificationChannel(channel))
        assertPage(tap(channel))
        // The `notification_id` string "4711" must be logged as the number 4711.
        assertEquals(listOf(4711L), (account().data["notification_logs"] as List<*>).map { (it as Number).toLong() })
    }

    @Test
    fun olderOfTwoPushesOpensItsOwnPage() {
        AppDriver.toMain()
        push("notification_id" to "4712", "title" to "メンテナンス", "uri" to PAGE)
        push("notification_id" to "4713", "title" to "アップデート", "uri" to "mammut://information?information_id=2")
        // `first` by title picks the older push. It must still open `PAGE`, not the second push's
        // page, so the later notification must not replace the older one's intent.
        val older = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
            .first { it.extras.getString(Notification.EXTRA_TITLE) == "メンテナンス" }
        assertPage(AppDriver.launch(Intent(shadowOf(older.contentIntent).savedIntent)))
    }

    @Test
    fun bDashPushOpensItsPageAndReportsTheLaunch() {
        AppDriver.toMain()
        service().onNewToken("fcm-token-bdash")
        val payload = Base64.encodeToString("""{"uri":"$PAGE"}""".toByteArray(), Base64.NO_WRAP)
        push("jp_co_fscratch" to "1", "dId" to "812", "title" to "B-Dash", "message" to "お知らせ", "custom_payload" to payload)
        assertPage(tap("com_dorronix_bdash_mobile_notification"))
        // The tracker's newest delivered hit must be the notification screen, which shows the tap
        // was reported.
        val hit = com.dorronix.bdash.mobile.analytics.Tracker.getInstance(app).deliveredHits.last()
        assertEquals("bdash_notification", hit["screen_name"])
        assertEquals(listOf(812L), (account().data["notification_logs"] as List<*>).map { (it as Number).toLong() })
    }

    @Test
    fun newTokenRegistersTheDevice() {
        AppDriver.toMain()
        // The device manager's memory cache is cleared so the new token goes through registration.
        // The account's `device` field then proves it reached the server.
        DeviceRegisterManager.clearMemoryCache()
        service().onNewToken("fcm-token-new")
        AppDriver.settle()
        assertNotNull(account().data["device"])
    }

    @Test
    fun bDashPushesTurnedOffInItsSettingsAreNotShown() {
        AppDriver.toMain()
        service().onNewToken("fcm-token-off")
        val settings = AppDriver.launch(Intent(app, BDashNotificationSettings::class.java))
        // The enable box starts checked, and the click turns these pushes off.
        val enable = settings.findViewById<CheckBox>(BDashR.id.com_dorronix_bdash_mobile_check_enable)!!
        assertTrue(enable.isChecked)
        enable.performClick()
        AppDriver.settle()
        // The count is taken before the push, so an equal count afterwards means this push posted
        // nothing.
        val shown = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.size
        push("jp_co_fscratch" to "1", "dId" to "813", "title" to "B-Dash", "message" to "お知らせ")
        assertEquals(shown, shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.size)
    }
}
