/*
 * Case identifier for app-side errors; two IDs are equal whenever their ordinals are equal.
 */
package jp.tallevel.core.error.application

import jp.tallevel.core.error.MGReErrorIdentifier

data class MGReApplicationErrorID(override val ordinal: Int) : MGReErrorIdentifier
