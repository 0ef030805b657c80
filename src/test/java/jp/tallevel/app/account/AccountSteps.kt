package jp.tallevel.app.account

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import jp.tallevel.app.R
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.start.AppDriver
import jp.tallevel.stubs.StubAccount
import org.robolectric.shadows.ShadowDialog

/** Steps the account job tests share: side menu taps, form fields, the alert shown, a member on the server. */
internal object AccountSteps {
    private var members = 0

    /** The server's account the app is signed in with. */
    fun current(): StubAccount {
        val token = SharedPreferencesManager.getInstance().userAuthorization!!.accessToken
        return AppDriver.server().state.accounts.first { token in it.tokens }
    }

    /** Logs [member] in from the side menu's login screen; the main screen reached. */
    fun logIn(main: Activity, member: StubAccount): Activity {
        val login = sideMenu(main, "ログイン")
        type(login, R.id.idEditText, member.loginId!!)
        type(login, R.id.passwordEditText, member.password!!)
        click(login, R.id.registerButton)
        confirm()
        return AppDriver.follow(login)
    }

    /** A member account on the server with its own login id, password "pass" and [points]. */
    fun member(points: Int = 0): StubAccount = AppDriver.server().state.newAccount("regular").apply {
        loginId = "acct-member-${++members}"
        password = "pass"
        this.points = points
    }

    fun findText(root: View, text: String): View? = when {
        root is TextView && root.text.toString() == text && root.isShown -> root
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { findText(root.getChildAt(it), text) }
        else -> null
    }

    /** Taps the row or button showing [text] under [root]. */
    fun tapText(root: View, text: String) {
        var view = findText(root, text)
        while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
        view!!.performClick()
        AppDriver.settle()
    }

    /** Opens the main screen's side menu; the labels of its entries. */
    fun sideMenuLabels(main: Activity): List<String> {
        main.requireViewById<DrawerLayout>(R.id.drawerLayout).openDrawer(GravityCompat.START, false)
        AppDriver.settle()
        return AppDriver.visibleTexts(main)
    }

    /** Taps the side menu entry labelled [label] and follows to the screen it opened. */
    fun sideMenu(main: Activity, label: String): Activity {
        sideMenuLabels(main)
        tapText(main.requireViewById(R.id.sideMenuList), label)
        return AppDriver.follow(main)
    }

    fun type(activity: Activity, id: Int, text: String) {
        activity.requireViewById<TextView>(id).text = text
    }

    fun click(activity: Activity, id: Int) {
        activity.requireViewById<View>(id).performClick()
        AppDriver.settle()
    }

    /** The texts of the dialog shown last. */
    fun dialogTexts(): List<String> {
        val texts = mutableListOf<String>()
        fun walk(view: View) {
            if (view is TextView && view.isShown && view.text.isNotBlank()) texts += view.text.toString()
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let { walk(it) }
        return texts
    }

    /** Taps the positive button of the alert shown last. */
    fun confirm() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppDriver.settle()
    }
}
