/*
 * Checks the account flows run inside web pages through the app's JavaScript bridge and web view
 * client. For sign-up, the test opens the page from the side menu and builds the `authenticate`
 * message the page would post. That message has a token, account and configuration from the server
 * state. The test then confirms the dialog and expects the new member to become current. For web
 * login, the page start of the completion URL carries the member's code, and the screen must
 * attach that account and finish with `RESULT_OK`.
 */
package jp.tallevel.app.web

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.squareup.moshi.Moshi
import jp.tallevel.app.account.AccountSteps
import jp.tallevel.app.ui.MainActivity
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.start.AppDriver
import jp.tallevel.stubs.appConfigurations
import jp.tallevel.webview.ui.base.MGReWebviewInterface
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Account jobs done in web pages: sign-up (the page posts the new account) and web login (the page returns a code to attach). */
@RunWith(RobolectricTestRunner::class)
class WebAccountTest {
    private fun webView(activity: Activity): WebView {
        // The search is depth-first in child order, returning the first `WebView` found, or null.
        fun find(view: View): WebView? = view as? WebView
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it)) } }
        return find(activity.window.decorView)!!
    }

    @Test
    fun signUpPagePostsAccountWhichIsSaved() {
        val page = AccountSteps.sideMenu(AppDriver.toMain(), "新規会員登録")
        val web = webView(page)
        assertEquals("https://www.example.com/register", shadowOf(web).lastLoadedUrl)

        val state = AppDriver.server().state
        val member = AccountSteps.member()
        // The map mirrors what the page would post: a bearer token issued for `member`, its
        // account and configuration, and `new_user` set to true.
        val authenticate = mapOf(
            "authorization" to mapOf("access_token" to state.issueToken(member), "token_type" to "Bearer"),
            "account" to member.authAccount(), "app_configurations" to appConfigurations(state, member),
            "new_user" to true, "sso" to emptyList<Any>(),
        )
        // The content is itself a JSON string nested inside the outer message, so the payload is
        // encoded twice.
        val message = Moshi.Builder().build().adapter(Any::class.java)
            .toJson(mapOf("name" to "authenticate", "content" to Moshi.Builder().build().adapter(Any::class.java).toJson(authenticate)))
        (shadowOf(web).getJavascriptInterface("MGReWebviewInterface") as MGReWebviewInterface).postMessage(message)
        AppDriver.settle()
        AccountSteps.confirm()
        // Identity, not equality, shows the app switched to exactly that member's account.
        assertTrue(member === AccountSteps.current())
        assertTrue(AppDriver.follow(page) is MainActivity)
    }

    @Test
    fun webLoginAttachesAccountOfReturnedCode() {
        AppDriver.toMain()
        val member = AccountSteps.member()
        val page = AppDriver.launch(MGReBaseApplication.instance.activityLocator.webLoginIntent!!)
        val web = webView(page)
        assertEquals("https://www.example.com/web_login", shadowOf(web).lastLoadedUrl)
        // Calling `onPageStarted` directly stands in for the page navigating to its completion
        // URL. The `code` parameter names the member to attach.
        shadowOf(web).webViewClient.onPageStarted(web, "https://www.example.com/web_login/done?unique_id=u1&code=${member.code}", null)
        AppDriver.settle()
        assertTrue(member === AccountSteps.current())
        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
    }
}
