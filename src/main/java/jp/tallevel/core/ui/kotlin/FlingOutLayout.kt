/*
 * Lets the user drag its single child with ViewDragHelper and reports how far the drag has gone
 * toward dismissal. On every layout the child's position is saved as basePoint. Each move turns
 * the vertical distance from that point into a rate that is passed to the listener. On release,
 * the layout either hands off to onFlingOut or animates the child back to basePoint, and
 * computeScroll drives that animation frame by frame. Touch events reach the helper through
 * onInterceptTouchEvent and onTouchEvent.
 */
package jp.tallevel.core.ui.kotlin

import android.content.Context
import android.graphics.Point
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.UiThread
import androidx.core.view.ViewCompat
import androidx.customview.widget.ViewDragHelper
import kotlin.math.abs
import kotlin.math.min

class FlingOutLayout @JvmOverloads constructor(
        context: Context,
        val listener: FlingOutListener,
) : FrameLayout(context) {

    interface FlingOutListener {

        /**
         * ドラッグしている時に呼び出される
         *
         * @param flingingRate        start:0.0f , finish:1.0f
         * @param isFlingingOut       true:FLING_OUT, false:Flingingの状態
         */
        @UiThread
        fun onFlinging(flingingRate: Float, isFlingingOut: Boolean)

        /**
         * FlingOutで戻る時に呼び出される
         */
        @UiThread
        fun onFlingOut()
    }

    /**
     * Dragのドラッグが有効か無効の状態
     */
    var isDraggable = true

    /**
     * 移動がDismissされる状態のときはtrueになる
     */
    var isDismissing = false
        private set
    private val viewDragHelper: ViewDragHelper = ViewDragHelper.create(
            this, 1.0f,
            object : ViewDragHelper.Callback() {
                override fun tryCaptureView(child: View, pointerId: Int): Boolean {
                    // This is checked only when a drag is captured, so only a visible child can be
                    // picked up, and only while isDraggable is true.
                    return isDraggable && child.visibility == View.VISIBLE
                }

                override fun onViewPositionChanged(changedView: View, left: Int, top: Int, dx: Int,
                                                   dy: Int) {
                    super.onViewPositionChanged(changedView, left, top, dx, dy)
                    val traveling = abs(top.toFloat() - basePoint.y)
                    // Horizontal travel is ignored. For example, with measuredHeight 1000 and the
                    // child 350 px above or below basePoint, the rate is 0.35. That exceeds
                    // FLING_OUT_RATE_THRESHOLD, so isDismissing becomes true. A distance of 1200
                    // px caps the rate at 1.0.
                    val flingingRate = min(1.0f, traveling / measuredHeight)
                    isDismissing = FLING_OUT_RATE_THRESHOLD < flingingRate
                    listener.onFlinging(flingingRate, isDismissing)
                }

                override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
                    super.onViewReleased(releasedChild, xvel, yvel)
                    checkFlingOut(yvel)
                }

                override fun getViewVerticalDragRange(child: View): Int {
                    // Y軸方向へのtouchEventが有効であることを示すために0以外が返されれば
                    // よいので
                    return 1
                }

                override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int {
                    // 水平方向の移動をそのまま許可する
                    return left
                }

                override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int {
                    // 垂直方向の移動をそのまま許可する
                    return top
                }
            })
    private lateinit var basePoint: Point

    private fun checkFlingOut(velYRaw: Float) {
        // yvel is in pixels per second and may point either way. A flick faster than 1500
        // dismisses even after a short drag, and a slow release past the 0.30 rate also dismisses.
        // On dismiss the child is left where it was released, and moving it further is up to the
        // listener.
        if (FLING_OUT_VELOCITY_THRESHOLD < abs(velYRaw) || isDismissing) {
            invalidate()
            listener.onFlingOut()
        } else {
            // settleCapturedViewAt only starts the return animation. computeScroll advances it on
            // each frame.
            viewDragHelper.settleCapturedViewAt(basePoint.x, basePoint.y)
            invalidate()
        }
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return viewDragHelper.shouldInterceptTouchEvent(event)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        viewDragHelper.processTouchEvent(event)
        // Returning true keeps the rest of the gesture coming to this layout even where the child
        // does not consume it.
        return true
    }

    public override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (1 != childCount) {
            throw IllegalStateException("対象となるViewを1つのみセットしてください。")
        }
        // basePoint is refreshed on every layout pass. The drag callbacks read it, so it must be
        // set before the first drag. Both the rate and the settle target are measured from it.
        basePoint = Point(getChildAt(0).left, getChildAt(0).top)
    }

    override fun computeScroll() {
        super.computeScroll()
        // continueSettling returns true while the settle animation still has frames left, so the
        // layout keeps invalidating until the child reaches basePoint.
        if (viewDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this)
        }
    }

    companion object {
        private const val FLING_OUT_VELOCITY_THRESHOLD = 1500
        private const val FLING_OUT_RATE_THRESHOLD = 0.30f
    }
}
