/*
 * Wraps an image-loader fetch of a barcode URI in a Completable, handing the emitter and the URI
 * to PrefetchCompletableCallback so the fetch outcome can end the stream.
 */
package jp.tallevel.coupon.kotlin.ui.detail

import android.net.Uri

import io.reactivex.Completable

import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.toolkit.image.MGReImageLoader

object BarcodeImagePrefetcherImpl : BarcodeImagePrefetcher {

    override fun prefetchCompletable(uri: Uri): Completable {
        return Completable.create { emitter ->
            MGReImageLoader.fetch(MGReBaseApplication.appContext, uri, PrefetchCompletableCallback(emitter, uri))
        }
    }
}
