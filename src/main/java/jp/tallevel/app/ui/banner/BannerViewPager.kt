/*
 * A looping pager that passes page events and the hosting Fragment's lifecycle on to its adapter,
 * but only when the adapter implements BannerMultiMediaPagerAdapterInterface; any other adapter
 * receives nothing. The lifecycle observer is registered on attach to a window and removed on
 * detach. Resume and pause become onActive and onInActive, and destroy becomes onDestroy.
 */
package jp.tallevel.app.ui.banner

import android.content.Context
import android.util.AttributeSet
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import jp.tallevel.core.toolkit.view.LoopViewPager

class BannerViewPager : LoopViewPager, DefaultLifecycleObserver, BannerViewPagerInterface {
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        addOnPageChangeListener(object : OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                getBannerAdapter()?.onBannerSelected(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
                // When the pager is not looping, the adapter gets no scroll or fixed
                // notifications. Page selection is still reported.
                if (!isLooping) {
                    return
                }
                if (SCROLL_STATE_IDLE == state) {
                    getBannerAdapter()?.onBannerFixed()
                } else {
                    getBannerAdapter()?.onBannerScrolled()
                }
            }
        })
    }

    private fun getBannerAdapter() = adapter as? BannerMultiMediaPagerAdapterInterface

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // 所属Fragmentのライフサイクルを監視する
        lifecycleOwner = BannerUtil.findAttachFragment(this)
        lifecycleOwner?.lifecycle?.addObserver(this@BannerViewPager)
    }

    override fun onDetachedFromWindow() {
        // Removing the observer here stops a detached pager from still getting the fragment's
        // callbacks.
        lifecycleOwner?.lifecycle?.removeObserver(this)
        super.onDetachedFromWindow()
    }

    override fun requestPageNext() {
        toNextPage()
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        getBannerAdapter()?.onActive()
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        getBannerAdapter()?.onInActive()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // The adapter is notified before the superclass handles destroy.
        getBannerAdapter()?.onDestroy()
        super.onDestroy(owner)
    }
}
