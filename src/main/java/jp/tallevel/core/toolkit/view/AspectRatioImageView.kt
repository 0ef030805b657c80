/*
 * Image view that keeps the width from the normal measure pass and, when an aspect ratio is set in
 * code or through the width_scale and height_scale attributes, derives its height from that width.
 */
package jp.tallevel.core.toolkit.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import jp.tallevel.core.R

open class AspectRatioImageView : AppCompatImageView {
    /**
     * Width divided by height; null leaves measuring to the superclass, and the setter throws
     * IllegalArgumentException for zero or negative values.
     */
    var aspectRatio: Float? = null
        set(value) {
            value?.let { validateRatio(it) }
            field = value
        }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        attrs?.let { init(it) }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        aspectRatio?.run {
            val imageWidth = measuredWidth
            // Height ignores heightMeasureSpec: a measured width of 300 with ratio 1.5 gives
            // round(300 / 1.5) = 200.
            val imageHeight = Math.round(imageWidth.div(this))
            setMeasuredDimension(imageWidth, imageHeight)
        }
    }

    private fun validateRatio(value: Float) {
        if (value <= 0.0f) {
            throw IllegalArgumentException("aspect ratio must be greater than 0")
        }
    }

    private fun init(attrs: AttributeSet) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioImageView)
        val widthScale = typedArray.getInteger(R.styleable.AspectRatioImageView_width_scale, -1)
        val heightScale = typedArray.getInteger(R.styleable.AspectRatioImageView_height_scale, -1)

        typedArray.recycle()

        // Missing attributes read as -1, so both must be positive for a ratio to be set; 16 and 9
        // give about 1.778, which still passes through validateRatio.
        if (widthScale > 0 && heightScale > 0) {
            aspectRatio = widthScale.toFloat() / heightScale
        }
    }
}
