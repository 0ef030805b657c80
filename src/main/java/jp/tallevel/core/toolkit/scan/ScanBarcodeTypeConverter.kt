/*
 * Turns a list of the app's ScanBarcodeType values into the single bit-flag integer that the
 * vision Barcode API takes as its format setting. It maps each value to its Barcode constant and
 * ORs the results together.
 */
package jp.tallevel.core.toolkit.scan

import com.google.android.gms.vision.barcode.Barcode

object ScanBarcodeTypeConverter {

    // NOTE: 利用可能なコード 複数指定したい場合はORで結合する
    fun toFirebaseBarcodeFormatInt(list: List<ScanBarcodeType>): Int {
        // Duplicates leave the mask unchanged because OR is idempotent. For example, [QR_CODE,
        // EAN_13] yields Barcode.QR_CODE or Barcode.EAN_13. An empty list makes reduce throw
        // UnsupportedOperationException.
        return list.mapNotNull { toFirebaseBarcodeInt(it) }
                .reduce { acc, value -> acc or value }
    }

    private fun toFirebaseBarcodeInt(type: ScanBarcodeType): Int? {
        return when (type) {
            ScanBarcodeType.AZTEC -> Barcode.AZTEC
            ScanBarcodeType.CODE_39 -> Barcode.CODE_39
            ScanBarcodeType.CODE_93 -> Barcode.CODE_93
            ScanBarcodeType.CODE_128 -> Barcode.CODE_128
            ScanBarcodeType.CODABAR -> Barcode.CODABAR
            ScanBarcodeType.DATA_MATRIX -> Barcode.DATA_MATRIX
            ScanBarcodeType.EAN_13 -> Barcode.EAN_13
            ScanBarcodeType.EAN_8 -> Barcode.EAN_8
            ScanBarcodeType.ITF -> Barcode.ITF
            ScanBarcodeType.PDF417 -> Barcode.PDF417
            ScanBarcodeType.QR_CODE -> Barcode.QR_CODE
            ScanBarcodeType.UPC_A -> Barcode.UPC_A
            ScanBarcodeType.UPC_E -> Barcode.UPC_E
            ScanBarcodeType.ALL_FORMATS -> Barcode.ALL_FORMATS
        }
    }

}
