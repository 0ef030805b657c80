package jp.tallevel.core.toolkit.barcode

import jp.tallevel.core.data.DataModel

/**
 * バーコードマージン
 *
 * @property top 上マージン
 * @property right 右マージン
 * @property bottom 下マージン
 * @property left 左マージン
 * @property qr マージン
 */
data class MGReBarcodeMargin(
    val top: Int = 0,
    val right: Int = 0,
    val bottom: Int = 0,
    val left: Int = 0,
    val qr: Int = 0
) : DataModel
