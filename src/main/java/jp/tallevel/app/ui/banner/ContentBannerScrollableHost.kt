/*
 * Decides for each gesture who owns the touch. On down it blocks all ancestors from intercepting;
 * on each move past the touch slop it keeps them blocked only while the drag is more horizontal
 * than vertical. Interception itself is left to FrameLayout's default.
 */
package jp.tallevel.app.ui.banner

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import kotlin.math.abs

/**
 * Wraps a horizontally paging banner placed in a vertical list: once a drag is clearly
 * horizontal, the parents are asked not to take the touch, so the banner pages instead of the list
 * scrolling.
 */
class ContentBannerScrollableHost @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var initialX = 0f
    private var initialY = 0f

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        when (e.action) {
            MotionEvent.ACTION_DOWN -> {
                initialX = e.x
                initialY = e.y
                // Blocking at once keeps the list from taking the touch before the direction is
                // known.
                parent?.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = abs(e.x - initialX)
                val dy = abs(e.y - initialY)
                if (dx > touchSlop || dy > touchSlop) {
                    // For example, dx 30 and dy 10 keep the parent out, while dx 10 and dy 30 hand
                    // the touch back to the list.
                    parent?.requestDisallowInterceptTouchEvent(dx > dy)
                }
            }
        }
        return super.onInterceptTouchEvent(e)
    }
}
