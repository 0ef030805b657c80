/*
 * Data-class key, equal to any other key with the same ordinal.
 */
package jp.tallevel.app.eventtask.event

data class MGReEventKey(override val ordinal: Int) : MGReEventKeyIdentifier
