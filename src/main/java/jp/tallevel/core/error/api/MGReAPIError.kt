/*
 * Error raised for a result code the API answered with.
 */
package jp.tallevel.core.error.api

import jp.tallevel.core.error.MGReError

class MGReAPIError(
    id: MGReAPIErrorID,
    message: String?,
) : MGReError(id, message)
