package jp.tallevel.core.error.api

import jp.tallevel.core.error.MGReErrorIdentifier

/**
 * The ordinal is the `code` of the response result, so equal codes give equal IDs.
 */
data class MGReAPIErrorID(override val ordinal: Int) : MGReErrorIdentifier
