/*
 * Bridges an image loader callback to an Rx CompletableEmitter: success completes it and failure
 * ends it with an error.
 */
package jp.tallevel.coupon.kotlin.ui.detail

import android.net.Uri
import io.reactivex.CompletableEmitter
import jp.tallevel.core.toolkit.image.MGReImageLoaderInterface

/**
 * Completes the prefetch when the image is in the cache, or fails it with the load error.
 */
class PrefetchCompletableCallback(
    private val emitter: CompletableEmitter,
    private val uri: Uri
) : MGReImageLoaderInterface.Callback {
    override fun onSuccess() {
        emitter.onComplete()
    }

    override fun onFailure(throwable: Throwable?) {
        // tryOnError drops an error that arrives after disposal instead of raising it globally; a
        // missing error is replaced by one that names the URI.
        emitter.tryOnError(throwable ?: IllegalStateException("could not prefetch $uri"))
    }
}
