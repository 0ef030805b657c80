/*
 * Shows banners in a view pager through a BannerMultiMediaPagerAdapter that is linked to the pager
 * in both directions. setBanners replaces the adapter and releases the old one. hintVisibility and
 * release pass the host's visibility and teardown on to the current adapter.
 */
package jp.tallevel.app.ui.banner

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import jp.tallevel.core.databinding.BannersLayoutBinding
import jp.tallevel.datamodel.Banner

/**
 * A looping banner pager (images and videos) sized by the first banner's width and height.
 */
class BannersView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private val binding = BannersLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    private var adapter: BannerMultiMediaPagerAdapter? = null
    private var clickListener: BannerClickListener? = null
    private var banners: List<Banner> = emptyList()

    fun setBanners(banners: List<Banner>) {
        // The same list with an adapter already in place is skipped, so repeated binds do not
        // rebuild the adapter.
        if (this.banners == banners && adapter != null) return
        this.banners = banners
        adapter?.release()
        // An empty list hides the view with GONE, but an adapter is still built for it.
        visibility = if (banners.isEmpty()) View.GONE else View.VISIBLE
        adapter = BannerMultiMediaPagerAdapter(context, banners, bannerClickListener = clickListener).also {
            it.bannerViewPager = binding.viewPager
            binding.viewPager.adapter = it
        }
        requestLayout()
    }

    fun setOnClickListener(listener: BannerClickListener?) {
        clickListener = listener
        // Also updates the live adapter, so a listener set after setBanners still reaches it.
        adapter?.bannerClickListener = listener
    }

    /**
     * Starts the banners when the view is scrolled into sight and stops them when it leaves.
     */
    fun hintVisibility(visible: Boolean) {
        if (visible) adapter?.onActive() else adapter?.onInActive()
    }

    fun release() {
        adapter?.release()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val first = banners.firstOrNull()
        // A missing first banner, or one with zero or negative size, falls back to the parent's
        // spec.
        if (first != null && first.width > 0 && first.height > 0) {
            val width = MeasureSpec.getSize(widthMeasureSpec)
            // For example, width 1080 with a 640x320 first banner gives 1080*320/640 = 540; Long
            // keeps the product from overflowing.
            val height = (width.toLong() * first.height / first.width).toInt()
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY))
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
}
