package jp.tallevel.app.service

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.util.Base64
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.dynamiclinks.internal.DynamicLinkData
import jp.tallevel.app.account.connection.AccountConnectionActivity
import jp.tallevel.information.ui.detail.kotlin.InformationDetailActivity
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.start.AppDriver
import jp.tallevel.walkthrough.kotlin.ui.WalkThroughActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Firebase as the google-services plugin sets it up from the project's google-services.json (not in the tree):
 * placeholder options for the run of [block], removed after it so no other test reaches Firebase's servers.
 */
internal fun <T> withFirebase(block: () -> T): T {
    val options = FirebaseOptions.Builder().setApplicationId("1:1:android:1").setApiKey("stub").setProjectId("stub").build()
    val firebase = FirebaseApp.initializeApp(ApplicationProvider.getApplicationContext(), options)
    try {
        return block()
    } finally {
        firebase.delete()
    }
}

/** A new user's first launch; the stored session of an earlier test in this JVM is cleared first. */
internal fun newUserToMain(): Activity = SharedPreferencesManager.instance.clearAll().let { AppDriver.toMain() }

/** The page the links and pushes of these tests point at: a notice of the server's, opened by id. */
internal const val PAGE = "mammut://information?information_id=1"

internal fun assertPage(activity: Activity) {
    assertTrue(activity is InformationDetailActivity)
    assertTrue("システムメンテナンスのお知らせ" in AppDriver.visibleTexts(activity))
}

/** Deep links into the app's entry points reach their screen through the main screen. */
@RunWith(RobolectricTestRunner::class)
class DeepLinkEntryTest {
    private fun entry(intent: Intent) = withFirebase {
        AppDriver.launch(intent.setClass(ApplicationProvider.getApplicationContext(), DeepLinkEntryPointActivity::class.java))
    }

    @Test
    fun appSchemeLinkOpensItsPage() {
        newUserToMain()
        assertPage(entry(Intent(Intent.ACTION_VIEW, Uri.parse(PAGE))))
    }

    @Test
    fun dynamicLinkIsRewrittenToTheAppScheme() {
        newUserToMain()
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://mammut.page.link/abc"))
        val link = DynamicLinkData("https://mammut.page.link/abc", "https://www.mammut.example/information?information_id=1", 0, 0L, null, null)
        SafeParcelableSerializer.serializeToIntentExtra(link, intent, "com.google.firebase.dynamiclinks.DYNAMIC_LINK_DATA")
        assertPage(entry(intent))
    }

    @Test
    fun withoutAccountLoginLinkOpensLoginAndOtherLinksTheWalkthrough() {
        SharedPreferencesManager.instance.clearAll()
        assertTrue(entry(Intent(Intent.ACTION_VIEW, Uri.parse("mammut://login"))) is AccountConnectionActivity)
        assertTrue(entry(Intent(Intent.ACTION_VIEW, Uri.parse(PAGE))) is WalkThroughActivity)
    }

    @Test
    fun bDashPushTapOpensItsPageAndLogsIt() {
        newUserToMain()
        val payload = Base64.encodeToString("""{"uri":"$PAGE"}""".toByteArray(), Base64.NO_WRAP)
        val tap = AppDriver.launcherIntent().putExtra("jp_co_fscratch", "1").putExtra("dId", "913").putExtra("custom_payload", payload)
        assertPage(withFirebase { AppDriver.launch(tap) })
        assertEquals(listOf(913L), (AppDriver.server().state.accounts.last().data["notification_logs"] as List<*>).map { (it as Number).toLong() })
    }
}
