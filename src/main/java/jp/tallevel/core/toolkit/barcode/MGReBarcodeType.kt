/*
 * Lists the barcode standards the app draws and maps names to them. The string parser throws on an
 * unknown name; the coupon mapping returns null instead.
 */
package jp.tallevel.core.toolkit.barcode

import java.util.Locale
import jp.tallevel.datamodel.CouponContent

/**
 * Barcode standards the app can draw itself.
 */
enum class MGReBarcodeType {
    CODE128,
    EAN8,
    EAN13,
    CODABAR,
    CODE39,
    CODE25_INTERLEAVED,
    QR;

    /**
     * The coupon form compares names exactly, so it relies on the constant names of
     * CouponContent.Barcode's type matching these.
     */
    companion object {
        /**
         * Case-insensitive; throws IllegalArgumentException for a name that is not listed.
         */
        fun of(type: String): MGReBarcodeType = valueOf(type.uppercase(Locale.ROOT))

        /**
         * Type of a coupon barcode; null when its type names no drawable standard.
         */
        fun of(barcode: CouponContent.Barcode): MGReBarcodeType? =
            entries.firstOrNull { it.name == barcode.type.name }
    }
}
