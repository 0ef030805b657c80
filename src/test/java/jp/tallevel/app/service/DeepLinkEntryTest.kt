/*
 * Starts `DeepLinkEntryPointActivity` with various intents and checks which screen the entry hands
 * each one to. The cases are a plain app-scheme link, a dynamic link whose resolved data is
 * serialized into the intent, a dynamic link with no data, links opened before any account exists,
 * and a push tap carrying a Base64 payload. `PAGE` and `assertPage` are shared with the push and
 * developer menu tests. `assertPage` proves both the screen reached and that the notice it names
 * was loaded.
 */
package jp.tallevel.app.service

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.util.Base64
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer
import com.google.firebase.dynamiclinks.internal.DynamicLinkData
import jp.tallevel.app.account.connection.AccountConnectionActivity
import jp.tallevel.app.ui.MainActivity
import jp.tallevel.information.ui.detail.kotlin.InformationDetailActivity
import jp.tallevel.start.AppDriver
import jp.tallevel.walkthrough.kotlin.ui.WalkThroughActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The page the links and pushes of these tests point at: a notice of the server's, opened by id. */
internal const val PAGE = "mammut://information?information_id=1"

/**
 * The type check alone would pass on an empty detail screen, so the notice's title text must also
 * be visible.
 */
internal fun assertPage(activity: Activity) {
    assertTrue(activity is InformationDetailActivity)
    assertTrue("システムメンテナンスのお知らせ" in AppDriver.visibleTexts(activity))
}

/** Deep links into the app's entry points reach their screen through the main screen. */
@RunWith(RobolectricTestRunner::class)
class DeepLinkEntryTest {
    /**
     * `setClass` makes the intent explicit for the entry activity and keeps its action, data and
     * extras as given.
     */
    private fun entry(intent: Intent) =
        AppDriver.launch(intent.setClass(ApplicationProvider.getApplicationContext(), DeepLinkEntryPointActivity::class.java))

    @Test
    fun appSchemeLinkOpensItsPage() {
        AppDriver.toMain()
        assertPage(entry(Intent(Intent.ACTION_VIEW, Uri.parse(PAGE))))
    }

    @Test
    fun dynamicLinkIsRewrittenToTheAppScheme() {
        AppDriver.toMain()
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://mammut.page.link/abc"))
        // The link data pairs the short link with the web deep link it resolves to. The entry is
        // expected to turn that web link into the app's own page.
        val link = DynamicLinkData("https://mammut.page.link/abc", "https://www.mammut.example/information?information_id=1", 0, 0L, null, null)
        // The data is serialized into the intent extra under the name the dynamic links library
        // reads it from, so no network resolution is involved.
        SafeParcelableSerializer.serializeToIntentExtra(link, intent, "com.google.firebase.dynamiclinks.DYNAMIC_LINK_DATA")
        assertPage(entry(intent))
    }

    @Test
    fun dynamicLinkThatDoesNotResolveOpensTheMainScreenWithTheLink() {
        AppDriver.toMain()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://mammut.page.link/unknown"))
        // The `1` limits the launch to one activity, so the screen reached is returned and the
        // browser intent it starts is left for the check below.
        val reached = AppDriver.launch(link.setClass(ApplicationProvider.getApplicationContext(), DeepLinkEntryPointActivity::class.java), 1)
        assertTrue(reached.javaClass.name, reached is MainActivity)
        // the main screen hands the web link on to the browser
        assertEquals(link.data, shadowOf(reached.application).nextStartedActivity.data)
    }

    @Test
    fun withoutAccountLoginLinkOpensLoginAndOtherLinksTheWalkthrough() {
        // No `toMain` here, so no account exists yet. A login link must open account connection,
        // while any other link falls back to the walkthrough.
        assertTrue(entry(Intent(Intent.ACTION_VIEW, Uri.parse("mammut://login"))) is AccountConnectionActivity)
        assertTrue(entry(Intent(Intent.ACTION_VIEW, Uri.parse(PAGE))) is WalkThroughActivity)
    }

    @Test
    fun bDashPushTapOpensItsPageAndLogsIt() {
        AppDriver.toMain()
        // The payload is JSON `{"uri": PAGE}` Base64-encoded with `NO_WRAP`, so no line breaks end
        // up in the extra.
        val payload = Base64.encodeToString("""{"uri":"$PAGE"}""".toByteArray(), Base64.NO_WRAP)
        val tap = AppDriver.launcherIntent().putExtra("jp_co_fscratch", "1").putExtra("dId", "913").putExtra("custom_payload", payload)
        assertPage(AppDriver.launch(tap))
        // `dId` "913" must be the only id logged for the account. JSON numbers are normalised to
        // `Long` because their decoded type may differ.
        assertEquals(listOf(913L), (AppDriver.server().state.accounts.last().data["notification_logs"] as List<*>).map { (it as Number).toLong() })
    }
}
