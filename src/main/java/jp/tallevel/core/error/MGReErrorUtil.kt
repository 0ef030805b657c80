/*
 * Turns any app error into the text shown to the user, falling back to a general message whenever
 * no specific text applies.
 */
package jp.tallevel.core.error

import jp.tallevel.core.R
import jp.tallevel.core.error.api.MGReAPIError
import jp.tallevel.core.error.application.ALERT_ERROR
import jp.tallevel.core.error.application.MGReApplicationError
import jp.tallevel.core.error.application.MGReApplicationErrorCase
import jp.tallevel.core.error.network.DISCONNECTED
import jp.tallevel.core.error.network.MGReNetworkError
import jp.tallevel.core.error.network.MGReNetworkErrorCase
import jp.tallevel.core.toolkit.str.ResourceUtils

object MGReErrorUtil {

    /**
     * Message to show the user: the server's message for API errors and the given text for alert
     * errors; fixed texts for network failures and everything else.
     */
    fun getErrorMessage(error: MGReError): String {
        // Ids are compared with ==. This matches because each case getter builds a fresh
        // data-class ID that equals any other with the same ordinal.
        val message = when (error) {
            is MGReAPIError -> error.message
            is MGReApplicationError -> if (error.id == MGReApplicationErrorCase.ALERT_ERROR) error.message else null
            is MGReNetworkError -> ResourceUtils.getString(
                if (error.id == MGReNetworkErrorCase.DISCONNECTED) R.string.error_unconnected else R.string.error_unreachable
            )
            else -> null
        }
        // This fallback also covers an API or alert error whose message is null or empty. Example:
        // an application error with IO_ERROR yields null above, so error_general is returned.
        return if (message.isNullOrEmpty()) ResourceUtils.getString(R.string.error_general) else message
    }
}
