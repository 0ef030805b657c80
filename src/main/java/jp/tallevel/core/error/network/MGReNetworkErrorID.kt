/*
 * Identifies a network error by ordinal, such as 0 for DISCONNECTED; equal ordinals give equal
 * IDs.
 */
package jp.tallevel.core.error.network

import jp.tallevel.core.error.MGReErrorIdentifier

data class MGReNetworkErrorID(override val ordinal: Int) : MGReErrorIdentifier
