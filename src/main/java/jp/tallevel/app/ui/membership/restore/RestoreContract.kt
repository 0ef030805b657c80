/*
 * Declares both sides of the restore screen. The View holds the typed input (restore) and the last
 * successful result (restored) and shows progress, dialogs and errors. The Presenter reacts to
 * lifecycle calls and the restore button and receives API errors.
 */
package jp.tallevel.app.ui.membership.restore

import jp.tallevel.api.kotlin.ApiSingleReceiver
import jp.tallevel.app.datamodel.Restore
import jp.tallevel.core.presentation.kotlin.PresenterInterface
import jp.tallevel.core.presentation.kotlin.ViewInterface
import jp.tallevel.core.ui.ApiErrorReceiver

object RestoreContract {
    interface View : ViewInterface<View, Presenter>, ApiErrorReceiver {
        var restored: Restore?
        fun setupViews()
        fun showProgress(loading: Boolean)
        fun showRestored()
        fun showValidationError()
        fun showRestoreFailedError(message: String)
        val restore: RestoreViewModel
    }

    interface Presenter : PresenterInterface<View, Presenter>, ApiSingleReceiver {
        fun onViewCreated()
        fun onStart()
        fun onClickRestore()
    }
}
