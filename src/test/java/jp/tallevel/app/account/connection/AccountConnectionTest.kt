/*
 * Drives the side menu login screen under Robolectric. The first test checks the captions and the
 * empty-field alert, then a wrong password that issues no token, then the right one. That login
 * gives the member one token and changes the side menu. The second test taps each link twice and
 * expects one started web view activity showing its page.
 */
package jp.tallevel.app.account.connection

import android.view.View
import jp.tallevel.app.R
import jp.tallevel.app.account.AccountSteps
import jp.tallevel.app.ui.MainActivity
import jp.tallevel.start.AppDriver
import jp.tallevel.webview.ui.MGReWebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Log in from the side menu: the screen's captions, the alert for empty fields and the server's error for a wrong
 * password (a snackbar), then a member's login changing the side menu; the password reminder and help links open their
 * pages in the app's web view, once for a double tap.
 */
@RunWith(RobolectricTestRunner::class)
class AccountConnectionTest {
    @Test
    fun wrongPasswordShowsServerErrorAndRightOneLogsIn() {
        // The member exists on the server before the app starts, so the login can find it.
        val member = AccountSteps.member()
        val main = AppDriver.toMain()
        val login = AccountSteps.sideMenu(main, "ログイン")
        assertTrue(login is AccountConnectionActivity)
        val texts = AppDriver.visibleTexts(login)
        assertTrue(texts.toString(), texts.containsAll(listOf("ID", "パスワード", "パスワードをお忘れの方", "ログインでお困りの方", "新規会員登録")))
        assertEquals("ログイン", login.requireViewById<android.widget.TextView>(R.id.registerButton).text.toString())

        // With both fields empty, the login alert appears and must be confirmed before typing.
        AccountSteps.click(login, R.id.registerButton)
        assertTrue("IDとパスワードを入力してください" in AccountSteps.dialogTexts())
        AccountSteps.confirm()

        AccountSteps.type(login, R.id.idEditText, member.loginId!!)
        AccountSteps.type(login, R.id.passwordEditText, "wrong")
        // performClick is called directly, and showsSoon waits for the server's error text to
        // appear.
        login.requireViewById<View>(R.id.registerButton).performClick()
        assertTrue(AppDriver.showsSoon(login, "ログインIDまたはパスワードが正しくありません"))
        // A failed login issues no token and keeps the screen open.
        assertTrue(member.tokens.isEmpty())
        assertFalse(login.isFinishing)

        AccountSteps.type(login, R.id.passwordEditText, "pass")
        AccountSteps.click(login, R.id.registerButton)
        // The dialog that follows the login is confirmed before the token count is checked.
        AccountSteps.confirm()
        assertEquals(1, member.tokens.size)
        // follow moves on to the activity the login screen started.
        val after = AppDriver.follow(login)
        assertTrue(after is MainActivity)
        val labels = AccountSteps.sideMenuLabels(after)
        assertTrue(labels.toString(), "ログアウト" in labels)
        assertFalse("ログイン" in labels)
    }

    @Test
    fun passwordReminderAndHelpOpenTheirPagesOnceForADoubleTap() {
        val login = AccountSteps.sideMenu(AppDriver.toMain(), "ログイン")
        val app = shadowOf(login.application)
        // Each pair is a button id and the URL it must open.
        for ((button, page) in listOf(R.id.passwordRemainder to "https://www.example.com/password_reminder",
                R.id.login_help_button to "https://www.example.com/help")) {
            // The double tap must start only one activity.
            login.requireViewById<View>(button).apply { performClick(); performClick() }
            AppDriver.settle()
            val web = app.nextStartedActivity
            // No second start may follow the first.
            assertNull(app.nextStartedActivity)
            assertEquals(MGReWebViewActivity::class.java.name, web.component!!.className)
            assertEquals(page, web.dataString)
        }
    }

}
