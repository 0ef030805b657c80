/*
 * Holds the steps the member area's tests repeat: finding views by resource name, finding the
 * dialog a screen shows, pressing its views or buttons, and logging in from a new user's first
 * launch. dialog searches the activity's fragments newest first, and each fragment's child
 * fragments in turn, for a DialogFragment whose dialog is showing. dialogTexts, clickInDialog and
 * clickDialogButton all go through dialog. Every click is followed by AppDriver.settle, so the
 * next step sees its effect.
 */
package jp.tallevel.membership

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import jp.tallevel.start.AppDriver
import jp.tallevel.stubs.StubAccount

/** Steps the member area's job tests share: a regular member logged in from the start, dialogs, views by id. */
object MemberSteps {
    /**
     * Fails with the screen's class name and visible texts when no view has that name.
     */
    fun view(activity: Activity, name: String): View =
        activity.findViewById(activity.resources.getIdentifier(name, "id", activity.packageName))
            ?: error("no view $name in ${activity.javaClass.simpleName}: ${AppDriver.visibleTexts(activity)}")

    fun click(activity: Activity, name: String) {
        view(activity, name).performClick()
        AppDriver.settle()
    }

    /** The dialog shown on [activity] (a DialogFragment's, the newest first). */
    fun dialog(activity: Activity): Dialog? {
        // A fragment that is not a showing dialog is searched through its childFragmentManager, so
        // nested dialogs are found too.
        fun find(fm: FragmentManager): Dialog? = fm.fragments.reversed().firstNotNullOfOrNull {
            (it as? DialogFragment)?.dialog?.takeIf { d -> d.isShowing } ?: find(it.childFragmentManager)
        }
        return find((activity as FragmentActivity).supportFragmentManager)
    }

    /** The visible texts of the dialog shown on [activity]. */
    fun dialogTexts(activity: Activity): List<String> {
        val texts = mutableListOf<String>()
        fun walk(view: View) {
            // A hidden view is skipped with its whole subtree; blank texts are left out.
            if (view.visibility != View.VISIBLE) return
            if (view is android.widget.TextView && view.text.isNotBlank()) texts += view.text.toString()
            if (view is android.view.ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        // Without a dialog the list stays empty.
        dialog(activity)?.window?.decorView?.let { walk(it) }
        return texts
    }

    fun clickInDialog(activity: Activity, name: String) {
        val dialog = dialog(activity) ?: error("no dialog on ${activity.javaClass.simpleName}")
        dialog.findViewById<View>(activity.resources.getIdentifier(name, "id", activity.packageName))!!.performClick()
        AppDriver.settle()
    }

    fun clickDialogButton(activity: Activity, which: Int = DialogInterface.BUTTON_POSITIVE) {
        val dialog = dialog(activity) ?: error("no dialog on ${activity.javaClass.simpleName}")
        (dialog as androidx.appcompat.app.AlertDialog).getButton(which).performClick()
        AppDriver.settle()
    }

    /**
     * A new user's first launch, then a login as a new regular member (made on the server) from the login
     * prompt the members card tab shows to guests, the member first [arrange]d on the server; returns the main screen
     * reached and the member.
     */
    fun loggedInMain(arrange: (StubAccount) -> Unit = {}): Pair<Activity, StubAccount> {
        val main = AppDriver.toMain()
        // arrange runs after the account is made and before login, so what it sets is on the
        // server when the app logs in. Account id 5 gives the login id m5 and the password pw5.
        val member = AppDriver.server().state.newAccount("regular").apply { loginId = "m$id"; password = "pw$id" }.also(arrange)
        // A guest's tap on the members card tab shows the login prompt, whose positive button
        // opens the login screen.
        click(main, "menu_memberscard")
        clickDialogButton(main)
        val login = AppDriver.follow(main)
        (view(login, "idEditText") as EditText).setText(member.loginId)
        (view(login, "passwordEditText") as EditText).setText(member.password)
        click(login, "registerButton")
        // Login shows one more dialog, which is accepted before the next screen is followed.
        clickDialogButton(login)
        return AppDriver.follow(login) to member
    }
}
