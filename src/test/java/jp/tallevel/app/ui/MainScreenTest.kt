/*
 * Exercises the main screen once an account exists. `tabs` and `tabId` read the bottom navigation
 * menu so tests can address tabs by their visible title. `relaunch` replays the launcher intent as
 * a later start would. The maintenance test sets `forcedError` on the shared server state and
 * always clears it in `finally`.
 */
package jp.tallevel.app.ui

import android.app.Activity
import android.provider.Settings
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import jp.tallevel.app.R
import jp.tallevel.app.account.AccountSteps
import jp.tallevel.app.ui.dialog.MaintenanceDialog
import jp.tallevel.information.ui.list.kotlin.InformationListActivity
import jp.tallevel.start.AppDriver
import jp.tallevel.version.VersionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.RobolectricTestRunner

/** The main screen: later launches, bottom tabs, side menu, deep links and the maintenance notice. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    private fun tabs(activity: Activity) = activity.requireViewById<BottomNavigationView>(R.id.bottomNavigation)

    private fun tabId(activity: Activity, title: String): Int {
        val menu = tabs(activity).menu
        // `first` throws if no tab has that title.
        return (0 until menu.size()).map { menu.getItem(it) }.first { it.title == title }.itemId
    }

    /** A later launch: the splash waits a few seconds of real time before it opens the main screen. */
    private fun relaunch(): Activity {
        val splash = AppDriver.launch(AppDriver.launcherIntent())
        AppDriver.settle(200)
        return AppDriver.follow(splash)
    }

    @Test
    fun laterLaunchGoesStraightToMain() {
        AppDriver.toMain()
        val accounts = AppDriver.server().state.accounts.size
        assertTrue(relaunch() is MainActivity)
        // An unchanged account count shows a later launch reuses the existing account instead of
        // creating another.
        assertEquals(accounts, AppDriver.server().state.accounts.size)
    }

    @Test
    fun tappingTabShowsItsScreen() {
        val main = AppDriver.toMain() as FragmentActivity
        val before = main.supportFragmentManager.findFragmentById(R.id.content)
        val news = tabId(main, "お知らせ")
        // The menu item id doubles as the id of the tab's view, so it can be clicked directly.
        main.requireViewById<View>(news).performClick()
        AppDriver.settle()
        assertEquals(news, tabs(main).selectedItemId)
        // A different fragment object in `R.id.content` shows the tab switch replaced the content,
        // not just the selection.
        assertNotSame(before, main.supportFragmentManager.findFragmentById(R.id.content))
        assertEquals(emptyList<String>(), AppDriver.unreadableTexts(main))
        assertTrue("ログイン" in AppDriver.sideMenuLabels(main))
    }

    @Test
    fun sideMenuItemsOpenTheirScreens() {
        val main = AppDriver.toMain()
        assertTrue(AccountSteps.sideMenu(main, "お知らせ") is InformationListActivity)
        assertTrue(AccountSteps.sideMenu(main, "バージョン情報") is VersionActivity)
    }

    @Test
    fun deepLinkSelectsTab() {
        AppDriver.toMain()
        // `tab_id=1` in the link must select the tab titled as the news tab.
        val main = AppDriver.launch(AppDriver.viewIntent("mammut://news1?tab_id=1"))
        assertTrue(main is MainActivity)
        assertEquals(tabId(main, "お知らせ"), tabs(main).selectedItemId)
    }

    @Test
    fun appSettingsDeepLinkOpensSystemAppDetails() {
        AppDriver.toMain()
        // With one activity allowed, the main screen is returned and the settings intent it
        // started is read from the application shadow.
        val main = AppDriver.launch(AppDriver.viewIntent("mammut://app_settings"), maxActivities = 1)
        val settings = shadowOf(main.application).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        // The data must name this app's package, so the system details screen opens for this app.
        assertEquals("package:" + main.packageName, settings.dataString)
    }

    @Test
    fun maintenanceErrorShowsMaintenanceDialog() {
        AppDriver.toMain()
        val state = AppDriver.server().state
        state.forcedError = 503 to 50300
        // The forced error is reset in `finally` even when the launch or the assertion fails.
        try {
            val activity = relaunch() as FragmentActivity
            assertNotNull(activity.supportFragmentManager.findFragmentByTag(MaintenanceDialog::class.java.name))
        } finally {
            state.forcedError = null
        }
    }
}
