/*
 * Draws barcode and QR bitmaps with ZXing. The type-level createBitmap enlarges the render size
 * for long contents, maps the type to a BarcodeFormat and disables side trimming for QR, then
 * calls the format-level createBitmap. That one builds a cache key, returns a cached bitmap on a
 * hit, checks the margins, encodes into a BitMatrix sized to the area inside the margins, and
 * paints the matrix plus the margin bands pixel by pixel, optionally cutting blank columns at both
 * ends. isTrimSideMargins, useCache and qrMargin are mutable state of this singleton, read from
 * resources at first use and changed by the setters or by a large request.
 */
package jp.tallevel.core.toolkit.barcode

import android.graphics.Bitmap
import android.graphics.Color
import android.util.Size

import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.common.BitMatrix
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel

import jp.tallevel.core.R
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.str.ResourceUtils

import kotlin.math.max
import kotlin.math.min

/**
 * バーコード画像を作成するクラス
 */
object BarcodeGenerator {
    /** 両端余白除去の有効無効フラグ */
    @set:JvmName("trimSideMargins")
    var isTrimSideMargins = ResourceUtils.getBoolean(R.bool.enable_app_barcode_generation_trim_side_margin)

    /** キャッシュ使用の有効無効フラグ */
    @set:JvmName("useCacheValue")
    var useCache: Boolean = ResourceUtils.getBoolean(R.bool.enable_app_barcode_generation_use_cache)

    fun setTrimSideMargins(enabled: Boolean) {
        isTrimSideMargins = enabled
    }

    fun setUseCache(enabled: Boolean) {
        useCache = enabled
    }

    /**
     * QRコードのデフォルトマージン
     */
    var qrMargin: Int = 1

    /** バーコードCache */
    private val cache: BarcodeBitmapCache by lazy { BarcodeBitmapCache() }

    /**
     * キャッシュから取得
     *
     * @param key キャッシュKey
     * @return Bitmapキャッシュ
     */
    private fun getCache(key: String): Bitmap? = if (!useCache) null else cache.getBitmap(key)

    /**
     * キャッシュに設定
     *
     * @param key キャッシュKey
     * @param image Bitmap画像
     */
    private fun putCache(key: String, image: Bitmap) {
        // With caching off nothing is stored, and getCache returns null, so every call encodes
        // again.
        if (!useCache) return
        cache.putBitmap(key, image)
    }

    /**
     * バーコード内部の余白
     */
    data class InsideMargin(
        val top: Int = 0,
        val right: Int = 0,
        val bottom: Int = 0,
        val left: Int = 0
    ) {
        /**
         * {@inheritDoc}
         *
         * キャッシュキーに使用するのでStringを上書き
         */
        override fun toString(): String {
            // The text goes into the cache key, so equal margins give equal keys, e.g.
            // InsideMargin(2, 0, 2, 0) gives "top2_right0_bottom2_left0".
            return "top${top}_right${right}_bottom${bottom}_left${left}"
        }
    }

    /**
     * コードを作成するOptionデータクラス
     *
     * @property hints ライブラリに渡すHints
     */
    data class Option(val hints: Map<EncodeHintType, Any>? = null)

    /**
     * Optionを構築するBuilderクラス
     */
    class OptionBuilder {
        /** マップを保持 */
        private val hints = mutableMapOf<EncodeHintType, Any>()

        /**
         * QRの誤り訂正レベルを設定
         *
         * @param level QRの誤り訂正レベル
         */
        fun setQRCodeErrorCorrectionLevel(level: MGReQrErrorCollectionLevel): OptionBuilder {
            // The map is keyed by hint type, so a later call replaces the earlier level.
            val errorCorrectionLevel = when (level) {
                MGReQrErrorCollectionLevel.L -> {
                    ErrorCorrectionLevel.L
                }
                MGReQrErrorCollectionLevel.M -> {
                    ErrorCorrectionLevel.M
                }
                MGReQrErrorCollectionLevel.Q -> {
                    ErrorCorrectionLevel.Q
                }
                MGReQrErrorCollectionLevel.H -> {
                    ErrorCorrectionLevel.H
                }
            }
            hints[EncodeHintType.ERROR_CORRECTION] = errorCorrectionLevel
            return this
        }

        /**
         * QRのマージンを設定
         *
         * @param margin QRの余白設定
         */
        fun setQrMargin(margin: Int = qrMargin): OptionBuilder {
            // The default reads qrMargin at call time, so changing it affects only builders called
            // afterwards; ZXing receives it as the MARGIN hint.
            hints[EncodeHintType.MARGIN] = margin
            return this
        }

        /**
         * Option生成
         *
         * @return Option
         */
        fun build(): Option = Option(hints)
    }

    /**
     * バーコードを作成
     *
     * @param contents データ文字列・コード
     * @param barcodeType バーコード種別
     * @param width 横幅(px)
     * @param height 高さ(px)
     * @param margin インナーマージン
     * @param option Option
     * @param isTrimSideExtraMargins 余白部分をトリムするか
     */
    fun createBitmap(
        contents: String,
        barcodeType: MGReBarcodeType,
        width: Int,
        height: Int,
        margin: InsideMargin? = null,
        option: Option? = null,
        isTrimSideExtraMargins: Boolean = isTrimSideMargins
    ): Bitmap? {
        // コード長が15文字を超え、横幅が500以下の場合は、レンダリングサイズを1.5倍にして作成
        val isSecureQR = 15 < contents.length && width <= 500
        // The check applies to every barcodeType, e.g. 20 characters at 400 × 200 renders at 600 ×
        // 300, while width 501 keeps the given size.
        val realWidth = if (isSecureQR) (width * 1.5f).toInt() else width
        val realHeight = if (isSecureQR) (height * 1.5f).toInt() else height

        // A null margin becomes InsideMargin(), so the cache key then holds its text rather than
        // "-"; a null option leaves the hints part of the key as "-".
        return createBitmap(
            contents = contents,
            format = barcodeType.getBarcodeFormat(),
            size = Size(realWidth, realHeight),
            margin = margin ?: InsideMargin(),
            hints = option?.hints,
            isTrimSideExtraMargins = when (barcodeType) {
                // The format-level call also forces no trimming for QR_CODE, but passing false
                // here keeps QR cache keys the same whatever flag the caller gave.
                MGReBarcodeType.QR -> {
                    // QRには未適用
                    false
                }
                else -> isTrimSideExtraMargins
            }
        )
    }

    /**
     * バーコードを作成
     *
     * @param contents データ文字列・コード
     * @param format バーコードのフォーマット
     * @param size 画像のサイズ
     * @param margin インナーマージン
     * @param hints Hints
     * @param isTrimSideExtraMargins 余白部分をトリムするか
     */
    fun createBitmap(
        contents: String,
        format: BarcodeFormat,
        size: Size,
        margin: InsideMargin? = null,
        hints: Map<EncodeHintType, Any>? = null,
        isTrimSideExtraMargins: Boolean = isTrimSideMargins
    ): Bitmap? {
        // 大きいサイズの場合、キャッシュを使用する
        if (!isTrimSideMargins && size.width * size.height > 240000) useCache = true

        // キャッシュから取得
        val cacheKey = listOf(
            format.name,
            contents,
            size.toString(),
            margin?.toString() ?: "-",
            hints?.toString() ?: "-",
            isTrimSideExtraMargins.toString()
        ).joinToString("_")
        // The line above checks the global isTrimSideMargins, not the parameter, and turning
        // useCache on lasts for all later calls, e.g. 601 × 400 turns it on, 600 × 400 = 240000
        // does not. A hit returns before the margin checks and encoding.
        var image: Bitmap? = getCache(cacheKey)
        if (null != image) return image

        // マージンを取得
        val useMargin = margin ?: InsideMargin()

        // マージンの有効性を事前チェック
        val marginHeight = useMargin.top + useMargin.bottom
        val marginWidth = useMargin.left + useMargin.right
        // Margin bands are white for QR and transparent for other formats, while the code area
        // itself always gets a white background.
        val colorMargin = when (format) {
            BarcodeFormat.QR_CODE -> Color.WHITE
            else -> Color.TRANSPARENT
        }

        // Only the sums are checked, e.g. height 100 with top 60 and bottom 50 gives 110 and
        // throws IllegalArgumentException, which is not caught here, unlike encoding failures.
        if (marginHeight < 0 || marginHeight > size.height) {
            throw java.lang.IllegalArgumentException("Invalid vertical margin: top=${useMargin.top}, bottom=${useMargin.bottom}")
        }
        if (marginWidth < 0 || marginWidth > size.width) {
            throw java.lang.IllegalArgumentException("Invalid horizontal margin: left=${useMargin.left}, right=${useMargin.right}")
        }

        // The code is encoded into the area inside the margins, so adding the margins back gives
        // the requested size when the matrix comes back at exactly encodeSize.
        val encodeSize = Size(size.width - marginWidth, size.height - marginHeight)
        // Forced off for QR whatever the argument is.
        val trimEnable = when (format) {
            BarcodeFormat.QR_CODE -> {
                // QRには余白カットを行わない
                false
            }
            else -> isTrimSideExtraMargins
        }

        // コード生成
        encode(contents, format, encodeSize, hints)?.apply {
            // 画像に変換
            image = createBitmap(this, useMargin, Color.BLACK, Color.WHITE, colorMargin, trimEnable)

            // Cache
            image?.apply { putCache(cacheKey, this) }
        }

        // Null when encoding failed or the matrix could not be drawn.
        return image
    }

    /**
     * MGReBarcodeTypeからBarcodeFormatに変換
     *
     * @return [BarcodeFormat]
     */
    private fun MGReBarcodeType.getBarcodeFormat(): BarcodeFormat = when (this) {
        // Each MGReBarcodeType maps to one ZXing format; CODE25_INTERLEAVED becomes ITF.
        MGReBarcodeType.CODE128 -> BarcodeFormat.CODE_128
        MGReBarcodeType.EAN8 -> BarcodeFormat.EAN_8
        MGReBarcodeType.EAN13 -> BarcodeFormat.EAN_13
        MGReBarcodeType.CODABAR -> BarcodeFormat.CODABAR
        MGReBarcodeType.CODE39 -> BarcodeFormat.CODE_39
        MGReBarcodeType.CODE25_INTERLEAVED -> BarcodeFormat.ITF
        MGReBarcodeType.QR -> BarcodeFormat.QR_CODE
    }

    /**
     * コードを作成する
     *　@see [MultiFormatWriter.encode]
     *
     * @param contents データ文字列・コード
     * @param format バーコードのフォーマット
     * @param size 画像のサイズ
     * @param hints Hints
     * @return encodeしたBitMatrix
     */
    private fun encode(
        contents: String,
        format: BarcodeFormat,
        size: Size,
        hints: Map<EncodeHintType, Any>? = null
    ): BitMatrix? {
        // Any exception from the writer, such as contents a format cannot encode, is logged as a
        // warning and becomes null. Null hints select the overload without hints.
        return runCatching {
            if (null != hints) {
                MultiFormatWriter().encode(contents, format, size.width, size.height, hints)
            } else {
                MultiFormatWriter().encode(contents, format, size.width, size.height)
            }
        }.onFailure {
            MGReLogger.w(it)
        }.getOrNull()
    }

    /**
     * 端の余白のトリム幅を取得
     *
     * @param shouldTrim 余白部分をトリムするか
     * @param bitMatrix データ
     * @param isLeft sizeMarginの取得方向（true=左から/false右から）
     * @return トリム幅
     */
    private fun getTrimExtraMargin(
        shouldTrim: Boolean,
        bitMatrix: BitMatrix,
        isLeft: Boolean
    ): Int = if (!shouldTrim) {
        0
    } else {
        // The blank run up to the first bar is cut minus width / 200 columns, floored at 0, e.g.
        // width 400 with a 30-column gap cuts 30 − 2 = 28.
        max(
            0,
            getSizeMargin(bitMatrix, isLeft) - (bitMatrix.width / 200)
        )
    }

    /**
     * バーコードの画像作成
     *
     * @param bitMatrix データ
     * @param margin バーコード内部の余白
     * @param barcodeColor バーコードの色
     * @param backGroundColor 背景色
     * @param marginColor マージンの色
     * @param isTrimSideExtraMargins 余白部分をトリムするか
     */
    private fun createBitmap(
        bitMatrix: BitMatrix,
        margin: InsideMargin,
        barcodeColor: Int,
        backGroundColor: Int,
        marginColor: Int,
        isTrimSideExtraMargins: Boolean
    ): Bitmap {
        // matrixの外枠の余白を取得
        val shouldTrimLeft = getTrimExtraMargin(
            shouldTrim = isTrimSideExtraMargins,
            bitMatrix = bitMatrix,
            isLeft = true
        )
        // Each side is measured separately, so the two cuts can differ.
        val shouldTrimRight = getTrimExtraMargin(
            shouldTrim = isTrimSideExtraMargins,
            bitMatrix = bitMatrix,
            isLeft = false
        )

        // 実際の作成サイズ
        val bitMatrixWidth = bitMatrix.width + margin.left + margin.right - shouldTrimLeft - shouldTrimRight
        // The trims narrow only the width, e.g. matrix 400 wide with left and right margins 10 and
        // cuts 28 and 28 gives 400 + 20 − 56 = 364. The height is never trimmed.
        val bitMatrixHeight = bitMatrix.height + margin.top + margin.bottom
        val bitmap = Bitmap.createBitmap(bitMatrixWidth, bitMatrixHeight, Bitmap.Config.ARGB_8888)

        // 上マージンを指定色でFill
        repeat(margin.top) { y ->
            for (x in 0 until bitMatrixWidth) {
                // The top and bottom bands span the full width, and the left and right bands span
                // the full height, so the corners are painted more than once with the same color.
                bitmap.setPixel(x, y, marginColor)
            }
        }

        // 下マージンを指定色でFill
        repeat(margin.bottom) { y ->
            for (x in 0 until bitMatrixWidth) {
                // The bottom band starts right below the matrix rows, at row matrix height + top.
                bitmap.setPixel(x, bitMatrix.height + margin.top + y, marginColor)
            }
        }

        // 左マージンを指定色でFill
        repeat(bitmap.height) { y ->
            repeat(margin.left) { x ->
                bitmap.setPixel(x, y, marginColor)
            }
        }

        // 右マージンを指定色で引く
        repeat(bitmap.height) { y ->
            repeat(margin.right) { x ->
                bitmap.setPixel(x + margin.left + bitMatrix.width - shouldTrimLeft - shouldTrimRight, y, marginColor)
            }
        }

        // バーコードの箇所の色判定
        for (y in 0 until bitMatrix.height) {
            for (x in 0 until bitMatrix.width - shouldTrimLeft - shouldTrimRight) {
                // Reading at x + shouldTrimLeft skips the cut columns; the loop bound drops the
                // right cut, so the code area starts at margin.left.
                val rgb = if (bitMatrix.get(x + shouldTrimLeft, y)) barcodeColor else backGroundColor
                bitmap.setPixel(x + margin.left, y + margin.top, rgb)
            }
        }

        // Every pixel of the returned bitmap has been set by one of the loops above.
        return bitmap
    }

    /**
     * バーコードの端から最初のバーまでの余白幅を取得
     *
     * @param bitMatrix データ
     * @param isHead 左端から走査する場合true
     * @return 端の余白幅
     */
    private fun getSizeMargin(bitMatrix: BitMatrix, isHead: Boolean): Int {
        // start is the gap from the chosen edge to the x of the on bit that BitMatrix reports as
        // top-left or bottom-right, and it caps the result.
        val start =
            max(0, if (isHead) bitMatrix.topLeftOnBit[0] else (bitMatrix.width - bitMatrix.bottomRightOnBit[0] - 1))
        // The scan looks at one row, a third of the way down, counting columns from the chosen
        // edge until the first on bit, e.g. a bar 25 columns from the right edge with start 30
        // gives min(25, 30) = 25.
        val cY = (bitMatrix.height / 3) // 高さ1/3の行を走査する

        for (x in 0 until bitMatrix.width) {
            val posX = if (isHead) x else (bitMatrix.width - 1 - x)
            if (bitMatrix.get(posX, cY)) {
                return min(max(0, x), start)
            }
        }

        // A scan row with no on bit gives 0, so nothing is cut on that side.
        return 0
    }
}
