/*
 * Keeps bitmaps in memory under string keys, either as Bitmap objects in one LruCache or, when
 * useCompress is true (the default), as PNG bytes in a second LruCache that are decoded again on
 * every read. The flag is fixed at construction and picks the cache for every get, put and
 * removal, so the other cache stays empty.
 */
package jp.tallevel.core.toolkit.barcode

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.LruCache

import java.io.ByteArrayOutputStream

/**
 * LruCacheを使ったBitmapのキャッシュ
 *
 * @param maxSize 最大サイズ
 * @property useCompress 圧縮するか
 */
class BarcodeBitmapCache(maxSize: Int? = null, private val useCompress: Boolean = true) {
    /**
     * Neither LruCache overrides sizeOf, so capacities count entries: with no maxSize the bitmap
     * cache holds 4 and the byte cache 4 × 16 = 64; maxSize 10 gives 10 and 160.
     */
    companion object {
        /** 最大サイズのデフォルト値 */
        private const val LRU_CACHE_BITMAP_MAX_SIZE_RATE = 4

        /** ByteArrayの最大サイズ変換レート */
        private const val LRU_CACHE_BYTE_ARRAY_MAX_SIZE_RATE = 16
    }

    /** キャッシュの最大容量 */
    private val maxCacheSize: Int = maxSize ?: LRU_CACHE_BITMAP_MAX_SIZE_RATE

    /** キャッシュ */
    private val bitmapCache = LruCache<String, Bitmap>(maxCacheSize)

    /** 圧縮時のbyteバッファ */
    private val byteArrayCache =
        LruCache<String, ByteArray>(maxCacheSize * LRU_CACHE_BYTE_ARRAY_MAX_SIZE_RATE)

    /**
     * Getter
     *
     * @param key Key
     * @return Bitmap
     */
    fun getBitmap(key: String) = if (useCompress) {
        // Each hit decodes a new Bitmap, unlike the uncompressed path, which returns the stored
        // instance.
        getBitmapFromByteArray(key)
    } else {
        bitmapCache.get(key)
    }

    /**
     * Setter
     *
     * @param key Key
     * @param bitmap Bitmap
     */
    fun putBitmap(key: String, bitmap: Bitmap?) {
        // A null bitmap removes the key instead of storing anything.
        if (null == bitmap) {
            if (useCompress) {
                byteArrayCache.remove(key)
            } else {
                bitmapCache.remove(key)
            }
        } else {
            if (useCompress) {
                putByteArray(key, bitmap)
            } else {
                bitmapCache.put(key, bitmap)
            }
        }
    }

    /**
     * ByteArrayに変換してcacheに格納
     *
     * @param key Key
     * @param bitmap Bitmap
     */
    private fun putByteArray(key: String, bitmap: Bitmap?) {
        val byteArray: ByteArray? = bitmap?.let {
            val bytes = ByteArrayOutputStream()
            it.compress(Bitmap.CompressFormat.PNG, 100, bytes)
            bytes.toByteArray()
        }

        byteArrayCache.put(key, byteArray)
    }

    /**
     * ByteArrayからBitmapに変換して返す
     *
     * @param key Key
     * @return Bitmap
     */
    private fun getBitmapFromByteArray(key: String): Bitmap? = byteArrayCache.get(key).let {
        if (null == it) {
            null
        } else {
            BitmapFactory.decodeByteArray(it, 0, it.size)
        }
    }
}
