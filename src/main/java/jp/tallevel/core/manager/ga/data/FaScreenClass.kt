/*
 * Wraps a screen-class string for Firebase Analytics; of() builds one from the raw value.
 */
package jp.tallevel.core.manager.ga.data

/**
 * Firebase Analytics で使用します
 */
data class FaScreenClass(val value: String) {
    companion object {
        fun of(screenClass: String) = FaScreenClass(screenClass)
    }
}
