/*
 * An untyped wrapper around any value that defaults to null, so receivers must check and cast obj
 * themselves.
 */
package jp.tallevel.app.event

data class CustomEvent(val obj: Any? = null)
