/*
 * Names the barcode formats a membership card can use and parses them from text.
 */
package jp.tallevel.membership.domain.model

import java.util.Locale

import jp.tallevel.core.toolkit.log.MGReLogger

/**
 * バーコード種別
 */
enum class BarcodeType {
    BARCODE,
    QR,
    CODE128,
    EAN13,
    CODABAR,
    CODE25_INTERLEAVED,
    EAN8,
    CODE39,
    UNKNOWN;

    companion object {
        fun of(barcodeStr: String): BarcodeType {
            // Matching ignores case by uppercasing with the default locale, so "ean13" gives
            // EAN13. Any other text is logged and becomes UNKNOWN instead of throwing.
            return when (barcodeStr.uppercase(Locale.getDefault())) {
                "BARCODE" -> BARCODE
                "QR" -> QR
                "CODE128" -> CODE128
                "EAN13" -> EAN13
                "CODABAR" -> CODABAR
                "CODE25_INTERLEAVED" -> CODE25_INTERLEAVED
                "EAN8" -> EAN8
                "CODE39" -> CODE39
                else -> {
                    MGReLogger.w("unknown barcode type detected: $barcodeStr")
                    UNKNOWN
                }
            }
        }
    }
}
