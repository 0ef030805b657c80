/*
 * Checks the develop menu's cassette dialog. The test adds a developers-menu item to the side
 * menu, opens the menu and then the dialog fragment. It writes layout id 2 into the dialog's first
 * text field through its Compose SetText action and taps close. Closing restarts the app through
 * the splash, and the restarted main screen must show layout 2 on its home tab.
 */
package jp.tallevel.cassette

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.fragment.app.FragmentActivity
import jp.tallevel.app.develop.clickNewSideMenuItem
import jp.tallevel.app.ui.MainActivity
import jp.tallevel.cassette.debug.DevelopCassetteDialog
import jp.tallevel.start.AppDriver
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The develop menu's cassette dialog: the home tab's layout id changed there is the layout the home tab shows. */
@RunWith(RobolectricTestRunner::class)
class DevelopCassetteDialogTest {
    @Test
    fun tabLayoutIdChangesHomeTab() {
        // Adds the developers-menu item to the side menu and taps it, and returns the main screen
        // the menu is opened from.
        val main = clickNewSideMenuItem(mapOf("label" to "開発者メニュー", "item_type" to "developers_menu", "code" to "develop"))
        val menu = AppDriver.follow(main)
        menu.findViewById<android.view.View>(menu.resources.getIdentifier("cassette_layout_map", "id", menu.packageName))!!.performClick()
        AppDriver.settle()
        // The dialog shown by the tap is the last fragment added to the menu screen.
        val dialog = ((menu as FragmentActivity).supportFragmentManager.fragments.last() as DevelopCassetteDialog).dialog!!
        // the layout id field of the home tab (bottom tab 1), then the close button, which restarts the app
        CassetteSteps.nodes(dialog.window!!.decorView).first { it.config.getOrNull(SemanticsActions.SetText) != null }
            .config[SemanticsActions.SetText].action!!(AnnotatedString("2"))
        // Lets the new layout id be taken up before the dialog is closed.
        AppDriver.settle()
        CassetteSteps.tap(dialog.window!!.decorView, "閉じる")
        // Closing restarts the app, so the next screen is the splash.
        val splash = AppDriver.follow(menu)
        AppDriver.settle(200) // the splash waits a few seconds of real time before it opens the main screen
        val restarted = AppDriver.follow(splash)
        assertTrue(restarted is MainActivity)
        val home = CassetteSteps.cassetteTexts(restarted)
        assertTrue(home.toString(), "冬のコーデ特集" in home && "冬のセール" !in home) // layout 2, no longer layout 1
    }
}
