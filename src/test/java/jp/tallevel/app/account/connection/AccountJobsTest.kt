/*
 * Runs account jobs from the side menu against the stub server. The jobs are logout, a re-login
 * demanded on the next launch, point merge from another card, restore by code and PIN, the code
 * and PIN screen, and the version screen. Each test creates the accounts it needs and checks both
 * the screen and the server state.
 */
package jp.tallevel.app.account.connection

import android.app.Activity
import android.view.View
import jp.tallevel.app.R
import jp.tallevel.app.account.AccountSteps
import jp.tallevel.app.account.pointmerge.PointMergeActivity
import jp.tallevel.app.account.relogin.ReLoginActivity
import jp.tallevel.app.ui.membership.restore.RestoreActivity
import jp.tallevel.membership.ui.codepin.CodePinActivity
import jp.tallevel.start.AppDriver
import jp.tallevel.version.VersionActivity
import jp.tallevel.walkthrough.kotlin.ui.WalkThroughActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Account jobs from the side menu against the server: log out, re-login, point merge, restore, code and PIN, version. */
@RunWith(RobolectricTestRunner::class)
class AccountJobsTest {
    /** A later launch: the splash waits a few seconds of real time, then starts the main screen with any screen over it. */
    private fun relaunchTop(): Activity {
        // The launcher intent is started the way a user would start the app.
        val splash = AppDriver.launch(AppDriver.launcherIntent())
        // 200 settle rounds cover the splash screen's real-time wait.
        AppDriver.settle(200)
        // maxActivities = 1 stops at the single screen the splash opens.
        return AppDriver.follow(splash, maxActivities = 1)
    }

    @Test
    fun logoutEndsSessionAndReturnsToWalkthrough() {
        val member = AccountSteps.member()
        val main = AccountSteps.logIn(AppDriver.toMain(), member)
        // Choosing logout opens a confirmation dialog.
        AccountSteps.sideMenu(main, "ログアウト")
        assertTrue("ログアウトしますか" in AccountSteps.dialogTexts())
        AccountSteps.confirm()
        // After confirming, the server holds no token for the member and the app returns to the
        // walkthrough.
        assertTrue(member.tokens.isEmpty())
        assertTrue(AppDriver.follow(main) is WalkThroughActivity)
    }

    @Test
    fun reLoginDemandedByServerLogsInAgain() {
        val member = AccountSteps.member()
        AccountSteps.logIn(AppDriver.toMain(), member)
        // The flag is set after login, so the server demands re-login only on the next launch.
        member.data["re_login_needed"] = true
        val reLogin = relaunchTop()
        assertTrue(reLogin.toString(), reLogin is ReLoginActivity)
        AccountSteps.type(reLogin, R.id.idEditText, member.loginId!!)
        AccountSteps.type(reLogin, R.id.passwordEditText, member.password!!)
        AccountSteps.click(reLogin, R.id.registerButton)
        // A successful re-login clears the server's flag.
        assertTrue(member.data["re_login_needed"] == null)
        assertTrue("ログインしました" in AccountSteps.dialogTexts())
        AccountSteps.confirm()
        assertTrue(reLogin.isFinishing)
    }

    @Test
    fun pointMergeMovesCardPointsToThisAccount() {
        // The card's holder is a separate member with 500 points; the app stays signed in with its
        // own account.
        val card = AccountSteps.member(points = 500)
        val merge = AccountSteps.sideMenu(AppDriver.toMain(), "ポイント合算")
        assertTrue(merge is PointMergeActivity)
        AccountSteps.click(merge, R.id.registerButton)
        // Tapping with empty fields raises the alert asking for input.
        assertTrue(AccountSteps.dialogTexts().toString(), AccountSteps.dialogTexts().any { it.endsWith("を入力してください") })
        AccountSteps.confirm()
        AccountSteps.type(merge, R.id.idEditText, card.code)
        // The wrong PIN "0000" must show the error in a snackbar.
        AccountSteps.type(merge, R.id.pinEditText, "0000")
        merge.requireViewById<View>(R.id.registerButton).performClick()
        assertTrue(AppDriver.showsSoon(merge, "カード番号またはPINが正しくありません"))
        AccountSteps.type(merge, R.id.pinEditText, card.pin)
        AccountSteps.click(merge, R.id.registerButton)
        // All 500 points move to the app's account and the card is left with 0.
        assertEquals(500, AccountSteps.current().points)
        assertEquals(0, card.points)
    }

    @Test
    fun restoreRefusesAnUnknownCodeThenSignsInThatAccount() {
        // A guest account that exists only on the server.
        val old = AppDriver.server().state.newAccount("guest")
        val restore = AccountSteps.sideMenu(AppDriver.toMain(), "データ引き継ぎ")
        assertTrue(restore is RestoreActivity)
        // An unknown code with the guest's real PIN is refused with an alert.
        AccountSteps.type(restore, R.id.idEdit, "000000000000")
        AccountSteps.type(restore, R.id.pinEdit, old.pin)
        AccountSteps.click(restore, R.id.recoverbtn)
        assertTrue("引き継ぎIDまたはPINが正しくありません" in AccountSteps.dialogTexts())
        AccountSteps.confirm()
        AccountSteps.type(restore, R.id.idEdit, old.code)
        AccountSteps.type(restore, R.id.pinEdit, old.pin)
        AccountSteps.click(restore, R.id.recoverbtn)
        // Identity comparison proves the app signed in to that same server account.
        assertTrue(old === AccountSteps.current())
    }

    @Test
    fun codePinScreenShowsThisAccountsCodeAndPin() {
        val main = AppDriver.toMain()
        // The current account is read before opening the screen, to get the code and PIN it must
        // show.
        val account = AccountSteps.current()
        val screen = AccountSteps.sideMenu(main, "引き継ぎID・PIN")
        assertTrue(screen is CodePinActivity)
        // The visible texts are joined so that both the code and the PIN can be searched in one
        // string.
        val texts = AppDriver.visibleTexts(screen).joinToString()
        assertTrue(texts, account.code in texts && account.pin in texts)
    }

    @Test
    fun versionScreenShowsLicences() {
        val screen = AccountSteps.sideMenu(AppDriver.toMain(), "バージョン情報")
        assertTrue(screen is VersionActivity)
        // Any visible text mentioning Apache License is enough.
        assertTrue(AppDriver.visibleTexts(screen).any { "Apache License" in it })
    }
}
