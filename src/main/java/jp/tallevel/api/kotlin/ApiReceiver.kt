/*
 * A single read-write flag; the interface holds no state, so each implementer stores it.
 */
package jp.tallevel.api.kotlin

/**
 * Holds the in-flight flag that ApiResponseObserver sets on subscribe and clears on completion.
 */
interface ApiReceiver {
    var loading: Boolean
}
