package jp.tallevel.core.error

/**
 * Base of every error the app reports; it is a Throwable so it can be logged with its stack.
 */
open class MGReError(
    val id: MGReErrorIdentifier,
    message: String?,
) : Exception(message)
