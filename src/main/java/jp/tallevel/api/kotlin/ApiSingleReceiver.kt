package jp.tallevel.api.kotlin

import jp.tallevel.core.ApiErrorHandler

/**
 * A receiver whose request errors are handled (alert, snackbar with retry, re-login...) through
 * ApiErrorHandler.
 */
interface ApiSingleReceiver : ApiReceiver, ApiErrorHandler
