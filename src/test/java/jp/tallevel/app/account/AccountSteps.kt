/*
 * Helpers shared by the account tests. Most of them pass straight through to AppDriver. member
 * creates server accounts with distinct login ids from a counter. current finds the signed-in
 * account by its stored access token. dialogTexts reads the last dialog that is still showing.
 */
package jp.tallevel.app.account

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.start.AppDriver
import jp.tallevel.stubs.StubAccount
import org.robolectric.shadows.ShadowDialog

/** Steps the account job tests share: side menu taps, form fields, the alert shown, a member on the server. */
internal object AccountSteps {
    /**
     * Lives in an object, so it keeps counting across tests in the same process and login ids
     * never repeat there.
     */
    private var members = 0

    /** The server's account the app is signed in with. */
    fun current(): StubAccount {
        // This fails with an exception when no user is signed in, or when no server account holds
        // the stored token.
        val token = SharedPreferencesManager.getInstance().userAuthorization!!.accessToken
        return AppDriver.server().state.accounts.first { token in it.tokens }
    }

    /** Logs [member] in from the side menu's login screen; the main screen reached. */
    fun logIn(main: Activity, member: StubAccount): Activity = AppDriver.logIn(main, member.loginId!!, member.password!!)

    /** A member account on the server with its own login id, password "pass" and [points]. */
    fun member(points: Int = 0): StubAccount = AppDriver.server().state.newAccount("regular").apply {
        // The first call gives "acct-member-1" and the next "acct-member-2".
        loginId = "acct-member-${++members}"
        password = "pass"
        this.points = points
    }

    fun tapText(root: View, text: String) = AppDriver.tapText(root, text)

    fun sideMenuLabels(main: Activity): List<String> = AppDriver.sideMenuLabels(main)

    fun sideMenu(main: Activity, label: String): Activity = AppDriver.sideMenu(main, label)

    fun type(activity: Activity, id: Int, text: String) = AppDriver.type(activity, id, text)

    fun click(activity: Activity, id: Int) = AppDriver.click(activity, id)

    /** The texts of the dialog shown last. */
    fun dialogTexts(): List<String> {
        val texts = mutableListOf<String>()
        // Walks the view tree depth-first and keeps the shown, non-blank TextView texts in tree
        // order.
        fun walk(view: View) {
            if (view is TextView && view.isShown && view.text.isNotBlank()) texts += view.text.toString()
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        // The result is empty when no dialog exists or the latest one has been dismissed.
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let { walk(it) }
        return texts
    }

    fun confirm() = AppDriver.confirm()
}
