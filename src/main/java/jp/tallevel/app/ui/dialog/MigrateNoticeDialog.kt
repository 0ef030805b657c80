/*
 * Shows a notice dialog that cannot be cancelled, with login, cancel and an optional help button.
 * The host Activity comes from the given context, or else from the application's current activity.
 * If no activity or fragment manager is found, nothing is shown. The login button may open the
 * account connection screen, depending on the caller's callback. The help button opens the
 * configured help URL in a Custom Tab and shows a toast if that fails.
 */
package jp.tallevel.app.ui.dialog

import android.content.Context
import android.net.Uri
import android.widget.Toast

import androidx.fragment.app.FragmentManager

import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.toolkit.customtabsclient.ChromeCustomTabsHelper
import jp.tallevel.core.toolkit.customtabsclient.launchUri
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.toolkit.widget.AlertDialogFragment
import jp.tallevel.core.ui.util.MGReViewUtils

object MigrateNoticeDialog {

    fun showDialog(
        context: Context,
        title: String? = null,
        onClickPositive: (() -> Boolean)? = null) {

        // Used when the context is not backed by an Activity, for example an application context.
        val activity = MGReViewUtils.getActivity(context)
        ?: MGReBaseApplication.getInstance().currentActivity

        if (activity == null) return

        val fragmentManager = MGReViewUtils.getFragmentManager(activity)
        if (fragmentManager == null) return

        val helpUri  = ResourceUtils.getString(R.string.account_membership_dialog_migration_help_url)
        // The blank check also decides whether helpUri can be reached later, since the neutral
        // handler only runs when its button exists.
        val helpText = if (helpUri.isNotBlank()) {
            // uriの指定がある場合のみヘルプボタンを表示する
            ResourceUtils.getString(R.string.account_membership_dialog_migration_help_button)
        } else {
            null // uriの指定が無い場合はボタンを表示しない
        }

        val fragment = AlertDialogFragment.newInstanceWithNeutralButton(
            null,
            ResourceUtils.getString(R.string.account_membership_dialog_migration_standard_message),
            ResourceUtils.getString(R.string.account_membership_dialog_migration_login_button),
            ResourceUtils.getString(R.string.account_membership_dialog_migration_cancel_button),
            helpText,
            object : AlertDialogFragment.DialogListener {

                override fun onPositiveButtonClick() {
                    // With no callback the account connection screen always opens. With a callback
                    // it opens only when the callback returns false, so returning true means the
                    // caller handled the click itself.
                    if (onClickPositive == null) {
                        activity.startActivity(MGReBaseApplication.getInstance().activityLocator.getAccountConnectionIntent(title))

                    } else if (!onClickPositive()) {
                        activity.startActivity(MGReBaseApplication.getInstance().activityLocator.getAccountConnectionIntent(title))
                    }
                }

                // Cancel adds no behaviour of its own.
                override fun onNegativeButtonClick() {
                }

                override fun onNeutralButtonClick() {
                    // A parse or launch failure is logged and shown to the user as a toast instead
                    // of being thrown.
                    try {
                        val uri  = Uri.parse(helpUri)
                        val intent = ChromeCustomTabsHelper.createCustomTabsIntentAffinity(activity)
                        launchUri(intent, activity, uri)
                    } catch (e: Exception) {
                        MGReLogger.w(e)
                        Toast.makeText(activity, activity.getString(R.string.error_can_not_display), Toast.LENGTH_SHORT).show()
                    }
                }
            })
        // With this set, the back press and outside touches do not dismiss the dialog, so the user
        // must choose a button.
        fragment.isCancelable = false
        fragment.showDialog(fragmentManager, fragment.tag)
    }
}
