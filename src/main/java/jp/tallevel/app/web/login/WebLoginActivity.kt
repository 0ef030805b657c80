/*
 * Hosts the web login screen: it supplies a WebLoginFragment as its web view content and, as an
 * ApiErrorReceiver, decides how API errors are shown. Plain errors become snackbars on
 * binding.container, with a retry button when a RetryAction is given. Alerts use a dialog that
 * can't be cancelled and is closed by its positive button, and maintenance messages use
 * MaintenanceDialog. The restart, re-login and forced-update hooks have empty bodies, so those
 * prompts never appear on this screen.
 */
package jp.tallevel.app.web.login

import android.content.Intent

import jp.tallevel.app.R
import jp.tallevel.app.ui.dialog.MaintenanceDialog
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.RetryAction
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.toolkit.widget.AlertDialogFragment
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.core.ui.snackbar.SnackbarManager
import jp.tallevel.webview.ui.MGReWebViewActivity
import jp.tallevel.webview.ui.MGReWebViewFragment

class WebLoginActivity : MGReWebViewActivity(), ApiErrorReceiver {

    companion object {
        /**
         * Built from the application context, so no activity is needed to create the intent.
         */
        fun createIntent(): Intent =
            Intent(MGReBaseApplication.appContext, WebLoginActivity::class.java)
    }

    override fun newFragmentInstance(): MGReWebViewFragment = WebLoginFragment.newInstance()

    override fun showSnackbar(message: String, retry: RetryAction?) {
        if (retry == null) {
            SnackbarManager.getInstance()
                .show(binding.container, message)
        } else {
            // With a RetryAction, the snackbar gets a button labelled from R.string.retry, and
            // tapping it hands control back to the caller's retry().
            SnackbarManager.getInstance()
                .show(binding.container, message, SnackbarManager.Action(
                    ResourceUtils.getString(R.string.retry)) { retry.retry() })
        }
    }

    override fun showAlert(message: String) {
        val alertDialog = AlertDialogFragment.newInstance(message)
        alertDialog.setDialogListener(AlertDialogListener(alertDialog))
        // Back presses don't close the dialog, so the positive button's listener is the only way
        // to dismiss it.
        alertDialog.setCancelable(false)
        // A fragment that has not been added has no tag, so alertDialog.tag is null here and the
        // dialog is shown without one.
        alertDialog.showDialog(supportFragmentManager, alertDialog.tag)
    }

    override fun showMaintenanceAlert(message: String) {
        MaintenanceDialog.show(supportFragmentManager, message)
    }

    override fun showRestartApplicationAlert(message: String) {
        //　表示しない
    }

    override fun showReLogin() {
        //　表示しない
    }

    override fun checkForceUpdate() {
        /*
         * 強制アップデートの警告表示のチェックは表示しない
         */
    }

    /**
     * Closes the alert.
     */
    private class AlertDialogListener(private val dialog: AlertDialogFragment) : AlertDialogFragment.DialogListener {
        override fun onPositiveButtonClick() {
            dialog.dismiss()
        }
    }
}
