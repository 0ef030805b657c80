/*
 * Shows a login request alert whose positive button leads to the account connection screen.
 * showDialog first resolves an activity from the context or from the application's current
 * activity, and silently returns if neither exists. It prefers an AlertDialogFragment shown
 * through the activity's fragment manager, and uses a plain AlertDialog only when no fragment
 * manager is available. On the fragment path, onClickPositive can claim the positive click by
 * returning true, which suppresses the navigation.
 */
package jp.tallevel.util

import android.app.Activity
import android.content.Context
import androidx.appcompat.app.AlertDialog
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.toolkit.widget.AlertDialogFragment
import jp.tallevel.core.ui.util.MGReViewUtils

object LoginAlertUtil {

    fun showDialog(
        context: Context,
        title: String? = null,
        onClickPositive: (() -> Boolean)? = null
    ) {
        // contextからActivityの取得を試み、失敗したらapplicationからcurrentActivityの取得を試みる
        val targetActivity: Activity = MGReViewUtils.getActivity(context) ?: (MGReBaseApplication.getInstance().currentActivity ?: return)

        val message = ResourceUtils.getString(R.string.login_request_alert_message)
        val positiveButtonLabel = ResourceUtils.getString(R.string.login_request_alert_positive_button_label)
        val negativeButtonLabel = ResourceUtils.getString(R.string.dialog_cancel)
        // The intent is built once before either dialog is shown, so the same intent serves both
        // paths.
        val intent = MGReBaseApplication.getInstance().activityLocator.getAccountConnectionIntent(title)

        MGReViewUtils.getFragmentManager(targetActivity)?.let {
            // An empty title is passed, so only the message appears; the caller's title goes into
            // the account connection intent instead.
            AlertDialogFragment.newInstance("", message, positiveButtonLabel, negativeButtonLabel,
                    object : AlertDialogFragment.DialogListener {
                        override fun onPositiveButtonClick() {
                            // 呼び出し元で処理済みでなければアカウント連携画面へ遷移する
                            val handled = onClickPositive?.invoke() ?: false
                            // A null callback counts as not handled, so the default is to
                            // navigate.
                            if (!handled) {
                                targetActivity.startActivity(intent)
                            }
                        }

                        // Cancel triggers no action here.
                        override fun onNegativeButtonClick() {
                        }
                    }
            ).showDialog(it, null)
            // Returning here keeps the plain AlertDialog below from also being shown.
            return
        }

        // Fallback path: the positive button always starts the account connection intent, and
        // onClickPositive is not consulted.
        AlertDialog.Builder(targetActivity)
                .setMessage(message)
                .setPositiveButton(R.string.login_request_alert_positive_button_label) { _, _ ->
                    targetActivity.startActivity(intent)
                }
                .setNegativeButton(R.string.dialog_cancel, null)
                .show()
    }
}
