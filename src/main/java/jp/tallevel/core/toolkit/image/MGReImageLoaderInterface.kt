/*
 * Defines the image-loading API. A Request is configured with circle and addListener, then sent to
 * a view by one of three into methods. A BitmapRequest lets a bitmap be changed before it is
 * shown, and fetch only fills the cache and reports through a Callback.
 */
package jp.tallevel.core.toolkit.image

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView

/**
 * Image loading used by the views; a model is anything the loader accepts as a source (Uri, URL
 * String, ByteArray), null loads nothing.
 */
interface MGReImageLoaderInterface {

    /**
     * Result of one load; override either form.
     */
    interface Callback {
        fun onSuccess() {}

        fun onFailure() {}

        /**
         * The forms that take an argument call the plain ones by default, so an implementer who
         * overrides only onSuccess() still hears of every success. If both forms are overridden,
         * the plain one runs only when the other calls it.
         */
        fun onSuccess(imagePath: String?) = onSuccess()

        fun onFailure(throwable: Throwable?) = onFailure()
    }

    /**
     * Changes a loaded bitmap before it is shown.
     */
    interface TransformCallback {
        fun transform(bitmap: Bitmap): Bitmap
    }

    interface Request {
        /** Crops the image to a circle. */
        fun circle(): Request

        fun addListener(callback: Callback): Request

        /** Shows the image with a cross-fade when it arrives. */
        fun into(imageView: ImageView)

        /** Shows the image as soon as it arrives, without animation. */
        fun intoSync(imageView: ImageView)

        /** Starts the load after the view's next layout pass, when its size is known. */
        fun intoAsync(imageView: ImageView)
    }

    interface BitmapRequest {
        fun intoAsBitmap(imageView: ImageView, callback: TransformCallback)
    }

    fun load(context: Context, model: Any?): Request

    /** Loads a "data:" URI string holding the encoded image. */
    fun loadDataUri(context: Context, dataUri: String?): Request

    fun loadAsBitmap(context: Context, model: Any?): BitmapRequest

    /** Downloads into the cache without showing it. */
    fun fetch(context: Context, model: Any?, callback: Callback)
}
