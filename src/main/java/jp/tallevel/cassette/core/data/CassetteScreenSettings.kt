/*
 * Holds the two layout flags for a cassette screen, lazy building and scrolling, both true by
 * default; instances are made through of because the constructor is private.
 */
package jp.tallevel.cassette.core.data

data class CassetteScreenSettings private constructor(
        val isLazy: Boolean = true,
        val scrollable: Boolean = true,
) {
    companion object {
        fun of(
                isLazy: Boolean = true,
                scrollable: Boolean = true,
        ): CassetteScreenSettings {
            return CassetteScreenSettings(isLazy = isLazy, scrollable = scrollable)
        }
    }
}
