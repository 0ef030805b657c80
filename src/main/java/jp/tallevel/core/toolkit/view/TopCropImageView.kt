/*
 * Scales its drawable with an image matrix so that the image width matches the padded view width,
 * keeping the aspect ratio. The image is anchored at the top, so any excess height is cut off at
 * the bottom. The matrix is recomputed whenever the frame is set and after each layout.
 */
package jp.tallevel.core.toolkit.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView

/**
 * 画像の描画部分を上部に寄せるImageView
 */
class TopCropImageView : AppCompatImageView {
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // MATRIX is only set when the view is inflated with attributes; a view built from code
        // alone keeps the default scale type.
        if (attrs != null) {
            init(attrs)
        }
    }

    private fun init(attrs: AttributeSet) {
        scaleType = ImageView.ScaleType.MATRIX
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        reCalcMatrix()
    }

    /**
     * layoutが変化した場合
     */
    override fun setFrame(l: Int, t: Int, r: Int, b: Int): Boolean {
        // Runs before super.setFrame, while width and height still hold the old frame; onLayout
        // recomputes once the new bounds apply.
        reCalcMatrix()
        return super.setFrame(l, t, r, b)
    }

    /**
     * Matrix再計算
     */
    private fun reCalcMatrix() {
        if (drawable == null) {
            return
        }

        val frameWidth: Int = width - paddingLeft - paddingRight
        val frameHeight: Int = height - paddingTop - paddingBottom
        val drawableWidth: Int = drawable.intrinsicWidth
        val drawableHeight: Int = drawable.intrinsicHeight

        // Example: a 1080 px wide frame and a 540 px wide drawable give a scale of 2.0 on both
        // axes, with no translation.
        val scale = frameWidth.toFloat() / drawableWidth
        val m = imageMatrix
        m.setScale(scale, scale)
        imageMatrix = m

    }
}
