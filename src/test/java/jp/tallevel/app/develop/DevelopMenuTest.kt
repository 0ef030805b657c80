/*
 * Drives the developer menu under Robolectric, starting from a new user's first launch.
 * `clickNewSideMenuItem` adds a temporary side menu section to the server's app configuration,
 * reaches the main screen and taps the item by its label. It removes the section afterwards.
 * `clickText` finds a view by the exact text it shows, then climbs to the nearest clickable
 * ancestor before clicking, and `dump` renders the view tree for its failure message. The `dialog`
 * helper takes the last fragment as the dialog, so it must run right after the entry's click has
 * settled.
 */
package jp.tallevel.app.develop

import android.app.Activity
import android.app.NotificationManager
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.RadioButton
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.textfield.TextInputLayout
import jp.tallevel.app.R
import jp.tallevel.app.account.AccountSteps
import jp.tallevel.app.service.PAGE
import jp.tallevel.app.service.assertPage
import jp.tallevel.start.AppDriver
import jp.tallevel.walkthrough.kotlin.ui.WalkThroughActivity
import jp.tallevel.webview.ui.MGReWebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * A new user's first launch with [item] added to the server's side menu (restored after), and the item tapped in
 * the main screen's side menu; the main screen reached.
 */
internal fun clickNewSideMenuItem(item: Map<String, Any?>): Activity {
    // The casts expect `app_configurations.side_menu.sections` in the server state to be a mutable
    // map holding a mutable list. The section is added to that shared list in place, so every
    // configuration the server serves includes it until it is removed.
    @Suppress("UNCHECKED_CAST")
    val sections = (AppDriver.server().state.obj("app_configurations")["side_menu"] as MutableMap<String, Any?>)["sections"] as MutableList<Any?>
    val section = mapOf("headline" to "その他", "items" to listOf(item))
    sections.add(0, section) // at the top, where the side menu list lays it out on screen
    // The `finally` removes the same section instance even when the launch or the click throws, so
    // the server state goes back to its own menu.
    try {
        val main = AppDriver.toMain()
        AppDriver.sideMenuLabels(main)
        clickText(main.window.decorView, item["label"] as String)
        return main
    } finally {
        sections.remove(section)
    }
}

internal fun clickText(root: View, label: String) {
    // The search is depth-first in child order, so the first `TextView` whose whole text equals
    // the label wins. A view showing the label plus more text does not match.
    fun find(view: View): View? = when {
        view is TextView && view.text.toString() == label -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
        else -> null
    }
    var view = find(root) ?: error("no view shows $label: " + dump(root))
    // Many rows put their click handling on a container rather than on the `TextView`. Climbing to
    // the first clickable parent sends the click where the row handles it.
    while (!view.isClickable) view = view.parent as View
    view.performClick()
    AppDriver.settle()
}

/**
 * Only text and group structure are rendered. For example, a `LinearLayout` holding `TextView`s
 * "A" and "B" gives "LinearLayout[A,B]", and any other view gives an empty string.
 */
private fun dump(v: View): String = when (v) {
    is TextView -> v.text.toString()
    is ViewGroup -> v.javaClass.simpleName + "[" + (0 until v.childCount).joinToString(",") { dump(v.getChildAt(it)) } + "]"
    else -> ""
}

/** The developer menu, opened from the side menu: clearing the member data, the point history, the notification and web view tests. */
@RunWith(RobolectricTestRunner::class)
class DevelopMenuTest {
    private fun developMenu(): Activity {
        val main = clickNewSideMenuItem(mapOf("label" to "開発者メニュー", "item_type" to "developers_menu", "code" to "develop"))
        // `follow` returns the screen started from the main screen, which must be
        // `CustomDevelopActivity`.
        return AppDriver.follow(main).also { assertTrue(it is CustomDevelopActivity) }
    }

    /** Opens the menu's dialog from [entry] and returns its window's root, the dialog shown. */
    private fun dialog(menu: Activity, entry: Int): android.app.Dialog {
        menu.findViewById<View>(entry)!!.performClick()
        AppDriver.settle()
        // The `!!` fails if the newest fragment is a `DialogFragment` that has not yet created its
        // dialog.
        return ((menu as FragmentActivity).supportFragmentManager.fragments.last() as DialogFragment).dialog!!
    }

    private fun fill(dialog: android.app.Dialog, layout: Int, text: String) =
        dialog.findViewById<TextInputLayout>(layout)!!.editText!!.setText(text)

    @Test
    fun clearingMemberDataMakesTheNextLaunchANewUsers() {
        val menu = developMenu()
        // The entry is confirmed, the menu must finish, and a fresh launcher start must land on
        // the walkthrough again, which shows the member data was cleared.
        AccountSteps.click(menu, R.id.message1)
        AccountSteps.confirm()
        assertTrue(menu.isFinishing)
        val splash = AppDriver.launch(AppDriver.launcherIntent())
        AppDriver.settle(200)
        assertTrue(AppDriver.follow(splash) is WalkThroughActivity)
    }

    @Test
    fun pointHistoryEntryAsksForTheAccountsHistoryUrl() {
        AccountSteps.click(developMenu(), R.id.message5)
        // the stand-in server's account has no point history page
        assertEquals("ポイント履歴のURLが取得できませんでした", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun testNotificationOpensTheGivenLink() {
        val dialog = dialog(developMenu(), R.id.message_notification)
        // `PAGE` is typed as the link the test notification should carry. The posted
        // notification's content intent is then replayed to check that it opens that page.
        fill(dialog, R.id.schemeLayout, PAGE)
        dialog.findViewById<View>(R.id.button)!!.performClick()
        AppDriver.settle()
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // `last()` takes the most recently posted notification, which is the one this dialog just
        // created.
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.last()
        assertPage(AppDriver.launch(Intent(shadowOf(notification.contentIntent).savedIntent)))
    }

    @Test
    fun webViewTestLoadsTheGivenUrl() {
        val menu = developMenu()
        val dialog = dialog(menu, R.id.webview_test)
        fill(dialog, R.id.urlLayout, "https://www.mammut.example/news")
        // Choosing the web view radio button is what routes the URL to `MGReWebViewActivity`, as
        // the assertion below expects.
        dialog.findViewById<RadioButton>(R.id.radioButtonWebview)!!.isChecked = true
        dialog.findViewById<View>(R.id.button)!!.performClick()
        AppDriver.settle()
        val page = AppDriver.follow(menu)
        assertTrue(page is MGReWebViewActivity)
        fun webView(view: View): WebView? = when (view) {
            is WebView -> view
            is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { webView(view.getChildAt(it)) }
            else -> null
        }
        // Robolectric's shadow records the last URL the web view was asked to load, so this shows
        // the typed URL reached the web view unchanged.
        assertEquals("https://www.mammut.example/news", shadowOf(webView(page.window.decorView)!!).lastLoadedUrl)
    }
}
