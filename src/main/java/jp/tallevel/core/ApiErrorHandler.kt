/*
 * Turns an MGReError into a user-facing reaction and routes it to the implementer's
 * ApiErrorReceiver. handleError looks up the message once through MGReErrorUtil, then branches on
 * the error's class and id. Some API cases start a restart, force-update, maintenance or re-login
 * flow, alerts cover others, and the rest fall through to a snackbar that can carry the optional
 * retry. Implementers supply only apiErrorReceiver, while the default methods hold all the
 * dispatch logic.
 */
package jp.tallevel.core

import jp.tallevel.api.di.kotlin.ApiModule
import jp.tallevel.core.error.MGReError
import jp.tallevel.core.error.MGReErrorUtil
import jp.tallevel.core.error.api.DIFFERENT_ACCOUNT
import jp.tallevel.core.error.api.EMPTY_BEARER_TOKEN
import jp.tallevel.core.error.api.FORCE_UPDATE
import jp.tallevel.core.error.api.GATEWAY_TIMEOUT
import jp.tallevel.core.error.api.INCORRECT_ACCOUNT_STATUS
import jp.tallevel.core.error.api.INVALID_ACCOUNT
import jp.tallevel.core.error.api.INVALID_BEARER_TOKEN
import jp.tallevel.core.error.api.LIMIT_EXCEED
import jp.tallevel.core.error.api.MGReAPIError
import jp.tallevel.core.error.api.MGReAPIErrorCase
import jp.tallevel.core.error.api.RE_LOGIN_NEEDED
import jp.tallevel.core.error.api.SERVER_MAINTENANCE
import jp.tallevel.core.error.api.SERVICE_TEMPORARILY_UNAVAILABLE
import jp.tallevel.core.error.application.ALERT_ERROR
import jp.tallevel.core.error.application.IO_ERROR
import jp.tallevel.core.error.application.MGReApplicationError
import jp.tallevel.core.error.application.MGReApplicationErrorCase
import jp.tallevel.core.error.http.MGReHttpError
import jp.tallevel.core.error.network.DISCONNECTED
import jp.tallevel.core.error.network.MGReNetworkError
import jp.tallevel.core.error.network.MGReNetworkErrorCase
import jp.tallevel.core.error.network.UNREACHABLE
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.ui.ApiErrorReceiver

interface ApiErrorHandler {
    val apiErrorReceiver: ApiErrorReceiver
    /**
     * retry is forwarded only on the snackbar paths. The alert, restart, maintenance, force-update
     * and re-login reactions drop it.
     */
    fun handleError(error: MGReError, retry: RetryAction? = null) {
        MGReLogger.w("${this.javaClass.simpleName}: ${error.message}}")

        // The message is resolved before dispatch, so every branch shares one lookup, even
        // branches such as checkForceUpdate and showReLogin that never use it.
        val message = MGReErrorUtil.getErrorMessage(error)

        when (error) {
            is MGReApplicationError -> error.let { _error ->
                MGReLogger.w(error)
                when (_error.id) {
                    MGReApplicationErrorCase.ALERT_ERROR -> apiErrorReceiver.showAlert(message)

                    MGReApplicationErrorCase.IO_ERROR ->
                        if (isSkipCacheError(_error)) {
                            MGReLogger.w(error)
                        } else {
                            showErrorMessage(message, retry)
                        }
                    else -> showErrorMessage(message, retry)
                }
            }

            is MGReNetworkError -> error.let { _error ->
                when (_error.id) {
                    // The disconnected, unreachable and all other network cases take the same
                    // snackbar path with retry.
                    MGReNetworkErrorCase.DISCONNECTED -> {
                        showErrorMessage(message, retry)
                    }
                    MGReNetworkErrorCase.UNREACHABLE -> {
                        showErrorMessage(message, retry)
                    }
                    else -> showErrorMessage(message, retry)
                }
            }

            is MGReHttpError -> {
                MGReLogger.w(error)
                showErrorMessage(message, retry)
            }

            is MGReAPIError -> error.let { _error ->
                when (_error.id) {
                    // Account and token failures ask for an application restart instead of
                    // offering a retry.
                    MGReAPIErrorCase.INVALID_BEARER_TOKEN,
                    MGReAPIErrorCase.INVALID_ACCOUNT,
                    MGReAPIErrorCase.INCORRECT_ACCOUNT_STATUS,
                    MGReAPIErrorCase.DIFFERENT_ACCOUNT -> {
                        MGReLogger.w(error)
                        apiErrorReceiver.showRestartApplicationAlert(message)
                    }
                    MGReAPIErrorCase.FORCE_UPDATE -> {
                        MGReLogger.w(error)
                        apiErrorReceiver.checkForceUpdate()
                    }
                    MGReAPIErrorCase.SERVER_MAINTENANCE -> {
                        MGReLogger.w(error)
                        apiErrorReceiver.showMaintenanceAlert(message)
                    }
                    // show message
                    MGReAPIErrorCase.EMPTY_BEARER_TOKEN,
                    MGReAPIErrorCase.SERVICE_TEMPORARILY_UNAVAILABLE,
                    MGReAPIErrorCase.LIMIT_EXCEED -> {
                        MGReLogger.w(error)
                        apiErrorReceiver.showAlert(message)
                    }
                    // A gateway timeout is shown with the maintenance alert, not with the plain
                    // alert used by the cases just above.
                    MGReAPIErrorCase.GATEWAY_TIMEOUT -> {
                        MGReLogger.w(error)
                        apiErrorReceiver.showMaintenanceAlert(message)
                    }
                    // show re login
                    MGReAPIErrorCase.RE_LOGIN_NEEDED -> {
                        MGReLogger.w(error)
                        apiErrorReceiver.showReLogin()
                    }
                    else -> {
                        // API ids not listed above fall back to the snackbar with retry.
                        MGReLogger.w(error)
                        showErrorMessage(message, retry)
                    }
                }
            }

            else -> {
                // Any other MGReError subtype is logged and shown as a snackbar.
                MGReLogger.w(error)
                showErrorMessage(message, retry)
            }
        }
    }

    /**
     * All snackbar errors reach the receiver through this one point, so an implementer can
     * override this default to change how retryable errors are shown.
     */
    fun showErrorMessage(message: String, retry: RetryAction? = null) {
        apiErrorReceiver.showSnackbar(message, retry)
    }

    /**
     * Returns true only for an application IO_ERROR whose message starts with "failed to" and
     * contains ApiModule.cacheDirPathName. A null message makes let yield null, and the == true
     * comparison turns that into false. For example, a message of "failed to open" without the
     * cache path name also gives false.
     */
    fun isSkipCacheError(error: MGReError): Boolean {
        if (error is MGReApplicationError && error.id == MGReApplicationErrorCase.IO_ERROR) {
            return error.message?.let { message ->
                message.startsWith("failed to") && message.contains(ApiModule.cacheDirPathName)
            } == true
        }

        return false
    }
}
