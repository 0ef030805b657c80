/*
 * Gives presenter-driven fragments a presenter that is created on first use, plus the standard
 * reactions a presenter can ask of its view: snackbars with an optional retry, alert dialogs, the
 * maintenance dialog, a forced app restart, re-login and the force-update check. It also opens
 * external URIs and web sites after user-code replacement, with a toast when nothing can show
 * them, and hides the soft keyboard. The presenter lives in one field that refreshPresenter
 * overwrites, so anything that captured the old presenter keeps talking to the old instance.
 */
package jp.tallevel.core.ui.kotlin

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.databinding.ViewDataBinding
import jp.tallevel.app.ui.dialog.MaintenanceDialog
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.RetryAction
import jp.tallevel.core.presentation.kotlin.PresenterInterface
import jp.tallevel.core.presentation.kotlin.ViewInterface
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.net.MGReWebHandler
import jp.tallevel.core.toolkit.net.replaceWithUserCode
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.toolkit.widget.AlertDialogFragment
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.core.ui.snackbar.SnackbarManager
import jp.tallevel.core.ui.util.MGReViewUtils

/**
 * Data-binding fragment that is the view of a presenter; it also receives the presenter's API
 * errors.
 */
abstract class FragmentBase<V : ViewInterface<V, P>, P : PresenterInterface<V, P>, B : ViewDataBinding> :
    BasicFragment<B>(), ViewInterface<V, P>, ApiErrorReceiver {

    /**
     * Created on first use, so the presenter exists before any lifecycle callback touches it.
     */
    override val presenter: P
        get() = _presenter ?: createPresenter().also { _presenter = it }
    /**
     * Null until the presenter getter or refreshPresenter first fills it; nothing here clears it,
     * so the presenter outlives each view of the fragment.
     */
    private var _presenter: P? = null

    /**
     * Replaces the presenter with a new one, dropping the old one's state (loading, paging...).
     */
    fun refreshPresenter() {
        // The next read of presenter returns this new instance; the old one is not disposed here.
        _presenter = createPresenter()
    }

    /**
     * Called by the presenter getter on a miss and again on every refreshPresenter call, so it can
     * run more than once in one fragment's life.
     */
    abstract fun createPresenter(): P

    override fun showSnackbar(message: String, retry: RetryAction?) {
        // The snackbar needs the container set in onCreateView; with no binding yet there is no
        // container, so the message is dropped.
        if (!isBinding) return
        // With no retry the snackbar is plain; otherwise its action button, labelled with the
        // retry string, calls retry.retry() when tapped.
        if (retry == null) {
            SnackbarManager.getInstance().show(container, message)
        } else {
            SnackbarManager.getInstance().show(
                container, message,
                SnackbarManager.Action(ResourceUtils.getString(R.string.retry)) { retry.retry() }
            )
        }
    }

    override fun showAlert(message: String) {
        // childFragmentManager throws when the fragment has no host, so a detached fragment skips
        // the alert silently.
        if (!isAdded) return
        // With no listener of its own the alert closes itself at once (AlertDialogFragment.onAttach); OK only closes it.
        AlertDialogFragment.newInstance(null, message, ResourceUtils.getString(R.string.dialog_ok), null, object : AlertDialogFragment.DialogListener {})
            .showDialog(childFragmentManager, null)
    }

    /** A plain message dialog with an OK button. */
    fun showSimpleDialog(message: String) = showAlert(message)

    override fun showMaintenanceAlert(message: String) {
        if (!isAdded) return
        // Shown on the parent fragment manager, so the dialog belongs to the host's level rather
        // than to this fragment.
        MaintenanceDialog.show(parentFragmentManager, message)
    }

    /**
     * After the alert the app starts again from its first screen on a new task.
     */
    override fun showRestartApplicationAlert(message: String) {
        if (!isAdded) return
        // Not cancelable: back and outside taps cannot close it, and only the positive button
        // leads on, to the restart.
        AlertDialogFragment.newInstance(message, object : AlertDialogFragment.DialogListener {
            override fun onPositiveButtonClick() {
                val intent = MGReBaseApplication.instance.activityLocator.startingActivityIntent
                // NEW_TASK is required because the application context starts the activity, and
                // CLEAR_TASK empties that task so the starting screen is the only activity left.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                MGReBaseApplication.appContext.startActivity(intent)
            }

            override fun onNegativeButtonClick() {}
        }).apply { isCancelable = false }.showDialog(childFragmentManager, null)
    }

    override fun showReLogin() {
        // Does nothing when the fragment has no context.
        val context = context ?: return
        context.startActivity(
            MGReBaseApplication.instance.activityLocator.getReLoginIntent(
                ResourceUtils.getString(R.string.re_login_title)
            )
        )
    }

    override fun checkForceUpdate() {
        MGReBaseApplication.instance.checkForceUpdate()
    }

    /**
     * Opens the URI (after user-code replacement) with ACTION_VIEW; a toast tells when nothing can
     * show it.
     */
    fun openUrlScheme(url: Uri) {
        // The URI is rewritten once and the same result is used for both the resolve check and the
        // launch.
        val uri = url.replaceWithUserCode()
        val intent = Intent(Intent.ACTION_VIEW, uri)
        // resolveActivity returns null when no installed app handles ACTION_VIEW for this URI;
        // requireActivity throws if the fragment is detached.
        if (intent.resolveActivity(requireActivity().packageManager) != null) {
            MGReViewUtils.startActivityForActionView(activity, uri)
        } else {
            // A missing handler is logged as a warning carrying the intent text, not thrown.
            MGReLogger.w(ActivityNotFoundException(intent.toString()))
            showCanNotDisplayToast()
        }
    }

    /**
     * Opens the web site (after user-code replacement) the way MGReWebHandler chooses.
     */
    fun openWebSite(uri: Uri) {
        // requireContext is inside the try, so a detached fragment, like any other failure to
        // open, ends in a logged warning and the toast.
        try {
            MGReWebHandler.openWebSite(requireContext(), uri.replaceWithUserCode())
        } catch (e: Exception) {
            MGReLogger.w(e)
            showCanNotDisplayToast()
        }
    }

    /**
     * Hides the soft keyboard of the window holding [view]; true when the request was processed.
     */
    fun hideKeyboard(view: View): Boolean {
        // The service comes from the view's own context, so the fragment's context is not needed.
        val inputMethodManager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Flags 0 asks for the hide with no conditions attached.
        return inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * The receiver form compiles to hideKeyboard(View) just like the method above, so it needs a
     * different JVM name to avoid a clash.
     */
    @JvmName("hideKeyboardOfReceiver")
    fun View.hideKeyboard(): Boolean = hideKeyboard(this)

    private fun showCanNotDisplayToast() {
        // No toast when the fragment has no context.
        context?.let {
            Toast.makeText(it, ResourceUtils.getString(R.string.error_can_not_display), Toast.LENGTH_SHORT).show()
        }
    }
}
