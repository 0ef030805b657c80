/*
 * Shared shape of the case identifiers used by every error type.
 */
package jp.tallevel.core.error

/**
 * Identifies one error case; ordinal is the case's code within its error type.
 */
interface MGReErrorIdentifier {
    val ordinal: Int
}
