/*
 * Listeners for scrolls and global layout are registered only while the view is attached, and the
 * same instances are removed on detach. Every scroll or layout pass recomputes visibility and
 * reports it, even when it did not change. Detaching sends one last false.
 */
package jp.tallevel.app.ui.banner

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.ViewTreeObserver
import android.widget.FrameLayout

/**
 * Root of one banner page. It reports whether the page is on screen (at least half of it visible)
 * to [visibleChangedListener] whenever the layout scrolls or changes, and on [update].
 */
class BannerContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    interface BannerVisibleListener {
        fun onVisibleChanged(visible: Boolean)
    }

    var visibleChangedListener: BannerVisibleListener? = null

    private val rect = Rect()
    /**
     * Kept as fields so the very same instances can be removed in onDetachedFromWindow.
     */
    private val scrollChangedListener = ViewTreeObserver.OnScrollChangedListener { update() }
    private val globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener { update() }

    fun update() {
        visibleChangedListener?.onVisibleChanged(isVisibleOnScreen())
    }

    private fun isVisibleOnScreen(): Boolean {
        // A detached, hidden or zero-sized view is counted as off screen.
        if (!isAttachedToWindow || !isShown || width == 0 || height == 0) return false
        if (!getGlobalVisibleRect(rect)) return false
        // The visible area is doubled and compared with the full area, using Long against Int
        // overflow. A 1000x500 page with 1000x250 visible gives 500,000 >= 500,000, so exactly
        // half counts as visible.
        return rect.width().toLong() * rect.height() * 2 >= width.toLong() * height
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        viewTreeObserver.addOnScrollChangedListener(scrollChangedListener)
        viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
    }

    override fun onDetachedFromWindow() {
        viewTreeObserver.removeOnScrollChangedListener(scrollChangedListener)
        viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
        // A detached page reports false, so its listener can stop it.
        visibleChangedListener?.onVisibleChanged(false)
        super.onDetachedFromWindow()
    }
}
