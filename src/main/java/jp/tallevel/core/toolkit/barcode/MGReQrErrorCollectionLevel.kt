/*
 * Names the four QR error correction levels and parses them from text; for example "q" gives Q.
 */
package jp.tallevel.core.toolkit.barcode

import java.util.Locale

/**
 * QR error correction levels, lowest (L) to highest (H).
 */
enum class MGReQrErrorCollectionLevel {
    L,
    M,
    Q,
    H;

    companion object {
        /**
         * Case-insensitive; throws IllegalArgumentException for a name that is not listed.
         */
        fun of(level: String): MGReQrErrorCollectionLevel = valueOf(level.uppercase(Locale.ROOT))
    }
}
