/*
 * Contract whose Completable finishes once the barcode image at the URI is cached, or fails.
 */
package jp.tallevel.coupon.kotlin.ui.detail

import android.net.Uri
import io.reactivex.Completable

/**
 * Downloads a barcode image into the image cache ahead of showing it.
 */
interface BarcodeImagePrefetcher {
    fun prefetchCompletable(uri: Uri): Completable
}
