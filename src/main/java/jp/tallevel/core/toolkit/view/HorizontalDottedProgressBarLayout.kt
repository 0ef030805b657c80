/*
 * Shows a row of dots where one highlighted dot and two fading trailing dots step one position per
 * animation cycle, either wrapping around the row (DEFAULT) or sweeping back and forth (BOUNCE).
 * An infinitely repeating Animation, started on attach and cleared on detach, invalidates the view
 * on every frame and bumps totalLoopCount on each repeat. onDraw maps that count to dot indices
 * through rotationalCalcPos or bouncingCalcPos and paints each dot in the main color at alpha 255,
 * 170 or 85, or in the gray normal color. The duration and color setters restart the animation,
 * and the diameter setter requests layout.
 */
package jp.tallevel.core.toolkit.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.Transformation
import jp.tallevel.core.R
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.str.ResourceUtils

open class HorizontalDottedProgressBarLayout : View {
    companion object {
        private const val DEFAULT_DURATION_MS = 500L
        private const val DEFAULT_DOT_COUNT = 7
        private const val DEFAULT_NORMAL_COLOR = "#E0E0E0"
        private const val DEFAULT_DIAMETER_DP = 14
        private const val DEFAULT_DISTANCE_BETWEEN_DOTS_DP = 24
    }

    /**
     * A positive value also updates the existing animation's duration and restarts it; zero or
     * negative values are only logged.
     */
    var animationDuration: Long = DEFAULT_DURATION_MS //ミリ秒
        set(value) {
            if (value > 0) {
                field = value
                loopAnimation?.duration = field
                reset()
            } else {
                MGReLogger.d("animation duration must be greater than 0")
            }
        }

    /**
     * Dot count; also the period of the rotational pattern and, as (size - 1) * 2, of the bounce
     * pattern.
     */
    private var size = DEFAULT_DOT_COUNT

    private var normalColor: Int =
        Color.parseColor(DEFAULT_NORMAL_COLOR)
    var diameter = 0f
        set(value) {
            if (value > 0) {
                field = value
                if (isAttachedToWindow) {
                    requestLayout()
                }
            } else {
                MGReLogger.d("diameter must be greater than 0")
            }
        }
    /**
     * Spacing added between dots, so dot centres are diameter + distance apart.
     */
    private var distance = 0f

    private var loopAnimation: Animation? = null
    private var totalLoopCount = 0
    var mainColor: Int = ResourceUtils.getColor(R.color.app_main_color)
        set(value) {
            field = value
            if (isAttachedToWindow) {
                reset()
            }
        }
    var animationType = AnimationType.DEFAULT

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        diameter = dp2px(DEFAULT_DIAMETER_DP)
        distance = dp2px(DEFAULT_DISTANCE_BETWEEN_DOTS_DP)
        attrs?.let {
            context.obtainStyledAttributes(it, R.styleable.HorizontalDottedProgressBarLayout)
        }?.apply {
            // A missing attribute yields -1, which the setter logs and ignores, so the duration
            // keeps its earlier value.
            animationDuration = getInteger(
                R.styleable.HorizontalDottedProgressBarLayout_animation_duration, -1
            ).toLong()
            if (animationDuration <= 0L) {
                animationDuration = DEFAULT_DURATION_MS
            }
            // Likewise -1 or 0 is ignored by the diameter setter, keeping the dp default set
            // above.
            diameter = getDimensionPixelSize(
                R.styleable.HorizontalDottedProgressBarLayout_dot_diameter, -1
            ).toFloat()
            if (diameter < 0) {
                diameter = dp2px(DEFAULT_DIAMETER_DP)
            }
            mainColor = getColor(
                R.styleable.HorizontalDottedProgressBarLayout_dot_color,
                ResourceUtils.getColor(R.color.app_main_color)
            )
            val typeStr =
                getString(R.styleable.HorizontalDottedProgressBarLayout_animation_type)
            // Only the exact string BOUNCE selects bouncing; a missing or different value falls
            // back to DEFAULT.
            animationType = if (typeStr == "BOUNCE") {
                AnimationType.BOUNCE
            } else {
                AnimationType.DEFAULT
            }
            recycle()
        }
    }

    enum class AnimationType {
        DEFAULT,
        BOUNCE
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        when (animationType) {
            AnimationType.DEFAULT -> drawRotationalFrame(canvas)
            AnimationType.BOUNCE -> drawBouncingFrame(canvas)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        start()
    }

    override fun onDetachedFromWindow() {
        stop()
        super.onDetachedFromWindow()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Measure specs are ignored; at density 2 the defaults give 28 px dots, 48 px spacing and
        // a 532 x 28 px view.
        val w = (diameter + distance) * size
        val h = diameter
        setMeasuredDimension(w.toInt(), h.toInt())
    }

    private fun dp2px(dp: Int): Float {
        return (dp * context.resources.displayMetrics.density)
    }

    private fun rotationalCalcPos(layout: HorizontalDottedProgressBarLayout, sub: Int): Int {
        // Before the trail has formed, the negative sub itself is returned and matches no dot
        // index, so at count 0 both trailing dots stay hidden.
        if (layout.totalLoopCount < -sub) {
            return sub
        }
        val size = layout.size
        // Adding size before the final modulo keeps the result in 0 until size: count 8, sub -2,
        // size 7 gives (1 - 2 + 7) % 7 = 6, behind the head at 1.
        return ((layout.totalLoopCount % size + sub) + size) % size
    }

    private fun drawRotationalFrame(canvas: Canvas) {
        val p = Paint()
        for (i in 0 until size) {
            when (i) {
                rotationalCalcPos(this, 0) -> {
                    p.color = mainColor
                    p.alpha = 255
                }

                rotationalCalcPos(this, -1) -> {
                    p.color = mainColor
                    p.alpha = 170
                }

                rotationalCalcPos(this, -2) -> {
                    p.color = mainColor
                    p.alpha = 85
                }

                else -> {
                    p.color = normalColor
                    p.alpha = 255
                }
            }
            val r = diameter / 2
            // Centre x starts at a full diameter, so the first dot spans r to 3r.
            val x = diameter + (diameter + distance) * i
            val y = r
            canvas.drawCircle(x, y, r, p)
        }
    }

    private fun bouncingCalcPos(layout: HorizontalDottedProgressBarLayout, sub: Int): Int {
        val x = layout.totalLoopCount + sub
        val size = layout.size
        // A period of (size - 1) * 2 walks 0 up to size - 1 and back: with size 7, x = 6 gives 7 -
        // 0 - 1 = 6 and x = 7 gives 7 - 1 - 1 = 5. Negative x early on gives a negative Kotlin
        // remainder, which matches no dot.
        val pos = if (x % ((size - 1) * 2) < size - 1) {
            x % (size - 1)
        } else {
            size - x % (size - 1) - 1
        }
        return pos
    }

    private fun drawBouncingFrame(canvas: Canvas) {
        val p = Paint()
        for (i in 0 until size) {
            // At a turnaround the trail can land on the head: count 7 puts the head and the dot
            // two behind both at 5, and the earlier, brighter branch wins.
            when (i) {
                bouncingCalcPos(this, 0) -> {
                    p.color = mainColor
                    p.alpha = 255
                }

                bouncingCalcPos(this, -1) -> {
                    p.color = mainColor
                    p.alpha = 170
                }

                bouncingCalcPos(this, -2) -> {
                    p.color = mainColor
                    p.alpha = 85
                }

                else -> {
                    p.color = normalColor
                    p.alpha = 255
                }
            }
            val r = diameter / 2
            val x = diameter + (diameter + distance) * i
            val y = r

            canvas.drawCircle(x, y, r, p)
        }
    }

    /* 以下、アニメーション　*/
    private fun start() {
        // The animation is created once and reused; later calls only restart it.
        if (loopAnimation == null) {
            loopAnimation = object : Animation() {
                // Redrawing on every frame picks up totalLoopCount and property changes without
                // separate invalidate calls.
                override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                    super.applyTransformation(interpolatedTime, t)
                    invalidate()
                }
            }.apply {
                duration = animationDuration
                repeatCount = Animation.INFINITE
                interpolator = LinearInterpolator()
                setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation) {}
                    override fun onAnimationEnd(animation: Animation) {}
                    override fun onAnimationRepeat(animation: Animation) {
                        // Overflow past Int.MAX_VALUE wraps to size rather than 0, so
                        // rotationalCalcPos does not fall back into its early-trail case.
                        totalLoopCount = (totalLoopCount + 1).let { if (it < 0) size else it }
                    }
                })
            }
        }
        startAnimation(loopAnimation!!)
    }

    private fun stop() {
        // Clearing the animation stops repeat callbacks; totalLoopCount keeps its value, so a
        // restart resumes from the same dot.
        clearAnimation()
    }

    private fun reset() {
        stop()
        start()
    }
}
