/*
 * Builds one ViewPager page per media item. Each page is a frame holding a center-cropped
 * thumbnail of the given width and height, with a centered play icon over videos. The frame itself
 * is the page key, so isViewFromObject compares identity and destroyItem removes that frame. The
 * listener hears once per page when the thumbnail load ends, whether it succeeded or not, and
 * receives the page position on tap.
 */
package jp.tallevel.contents.ui.detail.ui.kotlin

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import jp.tallevel.core.R
import jp.tallevel.core.toolkit.image.MGReImageLoader
import jp.tallevel.core.toolkit.image.MGReImageLoaderInterface
import jp.tallevel.datamodel.Media
import jp.tallevel.datamodel.MediaType

/**
 * Pages through the news media (image thumbnails, videos with a play mark) at a fixed size; a tap
 * on a page reports its position.
 */
class ContentImageListAdapter(
    private val context: Context,
    val images: List<Media>,
    private val listener: ContentImageListListener,
    private val width: Int,
    private val height: Int,
) : PagerAdapter() {

    interface ContentImageListListener {
        /** Called when a page's image has been loaded or failed to load. */
        fun afterGetImage()

        fun onClickItem(position: Int)
    }

    override fun getCount(): Int = images.size

    override fun isViewFromObject(view: View, any: Any): Boolean = view === any

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val media = images[position]
        val frame = FrameLayout(context)
        val imageView = ImageView(context).apply {
            scaleType = ImageView.ScaleType.CENTER_CROP
        }
        frame.addView(imageView, ViewGroup.LayoutParams(width, height))
        if (media.mediaType == MediaType.VIDEO) {
            frame.addView(
                ImageView(context).apply { setImageResource(R.drawable.ic_play_wh) },
                FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    android.view.Gravity.CENTER
                )
            )
        }
        // Success and failure both call afterGetImage, so the listener can count finished pages
        // whatever the outcome.
        MGReImageLoader.load(context, media.thumbnail)
            .addListener(object : MGReImageLoaderInterface.Callback {
                override fun onSuccess() = listener.afterGetImage()
                override fun onFailure() = listener.afterGetImage()
            })
            .into(imageView)
        // position is captured when the page is built; with three images, tapping the last page
        // reports 2.
        frame.setOnClickListener { listener.onClickItem(position) }
        container.addView(frame)
        // The returned frame is the key the pager later passes to isViewFromObject and
        // destroyItem.
        return frame
    }

    override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
        container.removeView(any as View)
    }
}
