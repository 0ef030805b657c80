/*
 * Supplies ViewPager pages, one center-cropped ImageView per store image, loaded through
 * MGReImageLoader. Taps report the page position to an optional listener. Each page view is
 * created and added in instantiateItem and removed in destroyItem. The view itself serves as the
 * page key.
 */
package jp.tallevel.store.ui.detail.kotlin

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.viewpager.widget.PagerAdapter

import jp.tallevel.core.toolkit.image.MGReImageLoader
import jp.tallevel.datamodel.Store

class StoreImageListAdapter(val context: Context,
                            val images: List<Store.Image>,
                            private var clickListener: ImageClickListener? = null)
    : PagerAdapter() {

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val imageView = ImageView(context)
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        container.addView(imageView)
        MGReImageLoader.load(context, images[position].image).into(imageView)
        // The position is captured for each page. With a null listener, taps do nothing.
        imageView.setOnClickListener { clickListener?.onClick(position) }
        return imageView
    }

    override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
        container.removeView(any as View)
    }

    override fun isViewFromObject(view: View, any: Any): Boolean {
        // A page matches only its own ImageView, the object returned by instantiateItem.
        return view == any
    }

    override fun getCount(): Int {
        return images.size
    }

    interface ImageClickListener {
        fun onClick(pos: Int)
    }
}
