/*
 * Error raised by the app itself, identified by an application case.
 */
package jp.tallevel.core.error.application

import jp.tallevel.core.error.MGReError

class MGReApplicationError(
    id: MGReApplicationErrorID,
    message: String?,
) : MGReError(id, message)
