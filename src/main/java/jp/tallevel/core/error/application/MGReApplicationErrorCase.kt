/*
 * Names the app-side error cases; each access creates a new ID that compares equal by ordinal.
 */
package jp.tallevel.core.error.application

/**
 * Errors raised inside the app, not by the server.
 */
object MGReApplicationErrorCase

val MGReApplicationErrorCase.UNSPECIFIED get() = MGReApplicationErrorID(0)
val MGReApplicationErrorCase.UNKNOWN get() = MGReApplicationErrorID(1)
val MGReApplicationErrorCase.INVALID_STATE get() = MGReApplicationErrorID(2)
val MGReApplicationErrorCase.UNDECODABLE get() = MGReApplicationErrorID(3)
val MGReApplicationErrorCase.IO_ERROR get() = MGReApplicationErrorID(4)
/**
 * The only case whose own message MGReErrorUtil shows to the user.
 */
val MGReApplicationErrorCase.ALERT_ERROR get() = MGReApplicationErrorID(5)
