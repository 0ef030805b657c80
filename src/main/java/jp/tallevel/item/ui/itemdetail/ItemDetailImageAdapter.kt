/*
 * Supplies ViewPager pages, one for each Media in an internal list. Each page is a full-size
 * FrameLayout holding a centred ImageView, sized from the media's aspect ratio and the given
 * width, and filled by MGReImageLoader. The height floor and scale type are read each time a page
 * is built, so they should be set before pages are instantiated. add, append and clear change the
 * list without notifying the pager here.
 */
package jp.tallevel.item.ui.itemdetail

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.viewpager.widget.PagerAdapter

import jp.tallevel.core.toolkit.image.MGReImageLoader
import jp.tallevel.datamodel.Media

import kotlin.math.roundToInt

class ItemDetailImageAdapter(private val context: Context, private val width: Int) : PagerAdapter() {

    interface ImageClickListener {
        fun onClick(pos: Int)
    }

    private val images = mutableListOf<Media>()
    private var clickListener: ImageClickListener? = null
    var height = 0
    private var scaleType = ImageView.ScaleType.CENTER_CROP

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val frame =  FrameLayout(context)
        val image = images[position]
        frame.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val imageView = ImageView(context)
        var w = width
        // Height follows the media's aspect ratio at the full width; for example, width 1080 and
        // an 800x600 media give 1080 / 800 * 600 = 810.
        var h = (w.toFloat() / image.width * image.height).roundToInt()
        // Scale up so the image fills at least the configured height
        if (h < height) {
            // Width grows in the same ratio; with height 1200 and h 810, w becomes 1200 / 810 *
            // 1080 = 1600, and the centred view overflows the frame sideways.
            w = (height.toFloat() / h * width).roundToInt()
            h = height
        }
        imageView.layoutParams = FrameLayout.LayoutParams(w, h).also {
            it.gravity = Gravity.CENTER
        }
        imageView.scaleType = scaleType
        imageView.adjustViewBounds = true
        frame.addView(imageView)
        container.addView(frame)
        MGReImageLoader.load(context, image.file).into(imageView)
        // Each page captures its own position, and the listener is read at click time, so a
        // listener set after the pages exist still receives clicks.
        imageView.setOnClickListener { clickListener?.onClick(position) }
        return frame
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun getCount(): Int = images.size

    /**
     * The key returned by instantiateItem is the frame itself, so matching is by identity with the
     * page view.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean = view == obj

    fun setOnClickListener(clickListener: ImageClickListener?) {
        this.clickListener = clickListener
    }

    /**
     * Returns the adapter's own list typed as read-only, not a snapshot, so later add or clear
     * calls show through.
     */
    fun getImages(): List<Media> = images

    fun add(image: Media) {
        images.add(image)
    }

    fun append(images: List<Media>) {
        this.images.addAll(images)
    }

    fun clear() {
        images.clear()
    }

    fun setScaleType(scaleType: ImageView.ScaleType) {
        this.scaleType = scaleType
    }

}
