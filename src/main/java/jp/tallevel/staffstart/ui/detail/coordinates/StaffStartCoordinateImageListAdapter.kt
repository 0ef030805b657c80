/*
 * Pager adapter that builds one center-cropped ImageView for each image on demand and removes it
 * when the pager drops the page; the image list is fixed at construction.
 */
package jp.tallevel.staffstart.ui.detail.coordinates

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import jp.tallevel.core.toolkit.image.MGReImageLoader
import jp.tallevel.datamodel.staffstart.CoordinatesDetail

/**
 * Pages of a coordinate's images; a tap reports the page.
 */
class StaffStartCoordinateImageListAdapter(
    private val context: Context,
    val images: List<CoordinatesDetail.Media>,
    private val listener: ImageClickListener?
) : PagerAdapter() {

    override fun getCount(): Int = images.size

    /**
     * instantiateItem returns the ImageView itself as the page key, so the test is identity
     * equality.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val imageView = ImageView(context).apply {
            scaleType = ImageView.ScaleType.CENTER_CROP
            // Each view keeps the position it was created for; with no listener, taps do nothing.
            setOnClickListener { listener?.onClickCoordinateImage(position) }
        }
        MGReImageLoader.load(context, images[position].file).into(imageView)
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return imageView
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        // The cast holds because every key comes from instantiateItem, which always returns a
        // View.
        container.removeView(obj as View)
    }

    interface ImageClickListener {
        fun onClickCoordinateImage(position: Int)
    }
}
