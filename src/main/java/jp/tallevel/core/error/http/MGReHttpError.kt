/*
 * Wraps an HTTP error identifier and an optional message as an MGReError.
 */
package jp.tallevel.core.error.http

import jp.tallevel.core.error.MGReError

class MGReHttpError(
    id: MGReHttpErrorID,
    message: String?,
) : MGReError(id, message)
