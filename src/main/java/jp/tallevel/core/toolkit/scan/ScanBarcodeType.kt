/*
 * Formats a scan may target, made Parcelable so lists of them travel in intent extras. The
 * companion groups them: LIST_BARCODE holds eight linear formats, LIST_QR four two-dimensional
 * ones, and LIST_ALL only ALL_FORMATS; each getter builds a fresh list per access.
 */
package jp.tallevel.core.toolkit.scan

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * スキャンしたいバーコード/QRコードのタイプを指定するための列挙型。
 */
@Parcelize
enum class ScanBarcodeType : Parcelable {

    ALL_FORMATS,
    AZTEC,
    CODE_128,
    CODE_39,
    CODE_93,
    CODABAR,
    DATA_MATRIX,
    EAN_13,
    EAN_8,
    ITF,
    PDF417,
    QR_CODE,
    UPC_A,
    UPC_E;

    companion object {
        val LIST_ALL: List<ScanBarcodeType>
            get() = listOf(ALL_FORMATS)
        val LIST_BARCODE: List<ScanBarcodeType>
            get() = listOf(CODE_128, CODE_39, CODABAR, EAN_13, EAN_8, ITF, UPC_A, UPC_E)
        val LIST_QR: List<ScanBarcodeType>
            get() = listOf(AZTEC, DATA_MATRIX, PDF417, QR_CODE)
    }

}
