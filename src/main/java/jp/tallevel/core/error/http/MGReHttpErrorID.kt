/*
 * Identifies an HTTP error by ordinal, such as 400 for CLIENT_ERROR_4XX; equal ordinals give equal
 * IDs.
 */
package jp.tallevel.core.error.http

import jp.tallevel.core.error.MGReErrorIdentifier

data class MGReHttpErrorID(override val ordinal: Int) : MGReErrorIdentifier
