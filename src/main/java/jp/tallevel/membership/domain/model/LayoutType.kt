/*
 * Lists the two card layouts, barcode or QR, plus UNKNOWN for anything else.
 */
package jp.tallevel.membership.domain.model

import java.util.Locale

import jp.tallevel.core.toolkit.log.MGReLogger

/**
 * レイアウト種別
 */
enum class LayoutType {
    BARCODE,
    QR,
    UNKNOWN;

    companion object {
        fun of(barcodeStr: String): LayoutType {
            // Matching ignores case, so "qr" yields QR. Unmatched text is logged, not rejected.
            return when (barcodeStr.uppercase(Locale.getDefault())) {
                "BARCODE" -> BARCODE
                "QR" -> QR
                else -> {
                    MGReLogger.w("unknown layout type detected: $barcodeStr")
                    UNKNOWN
                }
            }
        }
    }
}
