/*
 * Callbacks a screen implements so that an API error can become a snackbar, an alert, re-login or
 * an update check.
 */
package jp.tallevel.core.ui

import jp.tallevel.core.RetryAction

/**
 * Screen-side actions that ApiErrorHandler picks for an API error.
 */
interface ApiErrorReceiver {
    fun showSnackbar(message: String, retry: RetryAction?)
    fun showAlert(message: String)
    fun showMaintenanceAlert(message: String)
    fun showRestartApplicationAlert(message: String)
    fun showReLogin()
    fun checkForceUpdate()
}
