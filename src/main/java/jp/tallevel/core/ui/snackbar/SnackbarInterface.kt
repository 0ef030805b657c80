/*
 * Contract for showing a snackbar on a view. The message is given as text or as a string resource,
 * with an optional display length and an optional action. dismiss closes the current snackbar.
 */
package jp.tallevel.core.ui.snackbar

import android.view.View
import androidx.annotation.StringRes

/**
 * Shows snackbars on a view, optionally with an action.
 */
interface SnackbarInterface {
    fun show(view: View, message: String)

    fun show(view: View, message: String, length: Int)

    fun show(view: View, @StringRes messageResId: Int, length: Int)

    fun show(view: View, message: String, action: SnackbarManager.Action)

    fun show(view: View, message: String, length: Int, action: SnackbarManager.Action)

    fun show(view: View, @StringRes messageResId: Int, length: Int, action: SnackbarManager.Action)

    fun dismiss()
}
