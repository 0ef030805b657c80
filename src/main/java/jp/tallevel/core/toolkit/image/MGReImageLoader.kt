/*
 * Implements the image loader contract on Glide. load and loadDataUri wrap a RequestBuilder in
 * GlideRequest, whose options replace the held builder until one of the into methods starts the
 * request. loadAsBitmap decodes to a Bitmap and runs it through the transform callback before the
 * view shows it. fetch preloads into Glide's cache through the application context. Both listener
 * paths report to the Callback but return false, so Glide still handles its target as usual.
 */
package jp.tallevel.core.toolkit.image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.BitmapImageViewTarget
import com.bumptech.glide.request.target.Target

/**
 * MGReImageLoaderInterface on Glide.
 */
object MGReImageLoader : MGReImageLoaderInterface {

    override fun load(context: Context, model: Any?): MGReImageLoaderInterface.Request =
        GlideRequest(Glide.with(context).load(model), model)

    /**
     * Disk caching is off for data URIs, so the image is decoded from the string again whenever it
     * is not in memory.
     */
    override fun loadDataUri(context: Context, dataUri: String?): MGReImageLoaderInterface.Request =
        GlideRequest(Glide.with(context).load(dataUri).diskCacheStrategy(DiskCacheStrategy.NONE), dataUri)

    override fun loadAsBitmap(context: Context, model: Any?): MGReImageLoaderInterface.BitmapRequest =
        object : MGReImageLoaderInterface.BitmapRequest {
            override fun intoAsBitmap(imageView: ImageView, callback: MGReImageLoaderInterface.TransformCallback) {
                Glide.with(context).asBitmap().load(model).into(object : BitmapImageViewTarget(imageView) {
                    override fun setResource(resource: Bitmap?) {
                        // A null resource is passed on untouched; transform only ever receives a
                        // real bitmap.
                        super.setResource(resource?.let { callback.transform(it) })
                    }
                })
            }
        }

    override fun fetch(context: Context, model: Any?, callback: MGReImageLoaderInterface.Callback) {
        // With the application context, the preload is tied to the app's lifetime rather than to a
        // screen's, so leaving the screen does not cancel it.
        Glide.with(context.applicationContext).load(model).listener(listenerOf(callback, model)).preload()
    }

    private fun listenerOf(callback: MGReImageLoaderInterface.Callback, model: Any?) = object : RequestListener<Drawable> {
        // Returning false lets Glide continue with its own failure handling of the target.
        override fun onLoadFailed(e: GlideException?, m: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
            callback.onFailure(e)
            return false
        }

        override fun onResourceReady(resource: Drawable, m: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
            // Reports the requested model as a string, not the path of the cached file; a null
            // model gives null.
            callback.onSuccess(model?.toString())
            return false
        }
    }

    /**
     * The builder is a var because each Glide option returns a builder; every chained call stores
     * the result back, and the into methods use whatever is held at that moment.
     */
    private class GlideRequest(
        private var builder: RequestBuilder<Drawable>,
        private val model: Any?,
    ) : MGReImageLoaderInterface.Request {

        override fun circle() = apply { builder = builder.circleCrop() }

        override fun addListener(callback: MGReImageLoaderInterface.Callback) =
            apply { builder = builder.addListener(listenerOf(callback, model)) }

        override fun into(imageView: ImageView) {
            // The cross-fade is added only here; intoSync uses dontAnimate, so the image appears
            // without a fade.
            builder.transition(DrawableTransitionOptions.withCrossFade()).into(imageView)
        }

        override fun intoSync(imageView: ImageView) {
            builder.dontAnimate().into(imageView)
        }

        override fun intoAsync(imageView: ImageView) {
            // The posted block reads the builder when it runs, so options chained right after this
            // call still apply to the load.
            imageView.post { builder.into(imageView) }
        }
    }
}
