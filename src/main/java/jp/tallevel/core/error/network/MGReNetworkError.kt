/*
 * Wraps a network error identifier as an MGReError; the message defaults to null.
 */
package jp.tallevel.core.error.network

import jp.tallevel.core.error.MGReError

class MGReNetworkError(
    id: MGReNetworkErrorID,
    message: String? = null,
) : MGReError(id, message)
