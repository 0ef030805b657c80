/*
 * Draws a camera-scan overlay: a dimming mask outside a centred frame, corner brackets on the
 * frame, white L-shaped guides just outside its corners and a black horizontal line at the view's
 * vertical middle. onLayout sizes and centres frameRect from the view size, the frame aspect
 * ratio, frameWidthRatio and frameHeightFactor. onDraw then builds each layer in one reused Path,
 * reset between layers, and draws it with that layer's Paint. Until a layout pass with a positive
 * size has run, frameRect stays null and nothing is drawn.
 */
package jp.tallevel.core.toolkit.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import jp.tallevel.core.toolkit.log.MGReLogger
import kotlin.math.roundToInt

class CameraScanViewFinder @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    companion object {
        private const val DEFAULT_FRAME_RATIO = 0.75f
        private const val DEFAULT_FRAME_HEIGHT_FACTOR = 1.0f
    }

    var frameRect: Rect? = null //スキャンフレームの描画範囲

    private val maskPaint = Paint(Paint.ANTI_ALIAS_FLAG)//フレーム外部部分塗りつぶし用ペイント
    private val framePaint = Paint(Paint.ANTI_ALIAS_FLAG)//スキャンフレームの枠線描画用ペイント

    private val guidePaint = Paint(Paint.ANTI_ALIAS_FLAG)//ガイド描画用ペイント
    private val laserPaint = Paint(Paint.ANTI_ALIAS_FLAG)//ライン描画用ペイント
    private val myPath = Path()

    private var frameRatioWidth: Float = 1.0f //スキャンフレームのアスペクト比(幅)

    private var frameRatioHeight: Float =
        1.0f //スキャンフレームのアスペクト比(高さ)  width / height の比率で指定する

    private var frameCornersSize = 0 //スキャンフレームの角の描画長

    private var frameCornersRadius = 0 //スキャンフレームの角の丸みの指定

    var frameWidthRatio: Float = DEFAULT_FRAME_RATIO
        /**
         * スキャンフレームの大きさ 比率(0.0~1.0)
         */
        set(value) {
            // Out-of-range values are logged and ignored; an accepted value only reshapes
            // frameRect at the next onLayout, the one caller of invalidateFrameRect.
            if (value < 0.0f || value > 1.0f) {
                MGReLogger.w("ratio must be in [0.0, 1.0]")
            } else {
                field = value
            }
        }

    /**
     * Stretches the derived side of the frame; negative values are logged and ignored, while 0 is
     * accepted.
     */
    var frameHeightFactor: Float = DEFAULT_FRAME_HEIGHT_FACTOR
        set(value) {
            if (value < 0.0F) {
                MGReLogger.w("factor must be positive value")
            } else {
                field = value
            }
        }

    init {
        maskPaint.style = Paint.Style.FILL
        // Paint's default color is black, so alpha 128 dims the masked area with half-transparent
        // black.
        maskPaint.alpha = 128

        framePaint.style = Paint.Style.STROKE
        guidePaint.style = Paint.Style.STROKE
        guidePaint.strokeWidth = 4.0f
        guidePaint.color = Color.WHITE

        laserPaint.style = Paint.Style.STROKE
        laserPaint.strokeWidth = 4.0f
        laserPaint.color = Color.BLACK

        // With EVEN_ODD, the frame outline nested inside the full-view rectangle of the same path
        // becomes a hole, so the mask fills only outside the frame.
        myPath.fillType = Path.FillType.EVEN_ODD
    }

    override fun onDraw(canvas: Canvas) {
        frameRect ?: return

        val w = width.toFloat() //view width
        val h = height.toFloat() //view height
        val frameTop = frameRect?.top!!.toFloat()
        val frameLeft = frameRect?.left!!.toFloat()
        val frameRight = frameRect?.right!!.toFloat()
        val frameBottom = frameRect?.bottom!!.toFloat()
        val rectSize = frameCornersSize.toFloat()
        val cornerRadius = frameCornersRadius.toFloat()
        val p = myPath

        // 塗りを描く
        val r = Math.min(cornerRadius, Math.max((rectSize - 1), 0f))
        p.reset()
        p.moveTo(frameLeft, frameTop + r)
        p.quadTo(frameLeft, frameTop, frameLeft + r, frameTop)
        p.lineTo(frameRight - r, frameTop)
        p.quadTo(frameRight, frameTop, frameRight, frameTop + r)

        p.lineTo(frameRight, frameBottom - r)
        p.quadTo(frameRight, frameBottom, frameRight - r, frameBottom)
        p.lineTo(frameLeft + r, frameBottom)
        p.quadTo(frameLeft, frameBottom, frameLeft, frameBottom - r)

        p.lineTo(frameLeft, frameTop + r)


        p.moveTo(0f, 0f)
        p.lineTo(w, 0f)
        p.lineTo(w, h)
        p.lineTo(0f, h)
        p.lineTo(0f, 0f)

        canvas.drawPath(p, this.maskPaint)


        //四角の枠を描く
        p.reset()
        // Four separate open subpaths, one per corner, each running rectSize along both edges and
        // curving through the rounded corner; the sides between brackets are left undrawn.
        p.moveTo(frameLeft, frameTop + rectSize)
        p.lineTo(frameLeft, frameTop + r)
        p.quadTo(frameLeft, frameTop, frameLeft + r, frameTop)
        p.lineTo(frameLeft + rectSize, frameTop)


        p.moveTo(frameRight - rectSize, frameTop)
        p.lineTo(frameRight - r, frameTop)
        p.quadTo(frameRight, frameTop, frameRight, frameTop + r)
        p.lineTo(frameRight, frameTop + rectSize)


        p.moveTo(frameRight, frameBottom - rectSize)
        p.lineTo(frameRight, frameBottom - r)
        p.quadTo(frameRight, frameBottom, frameRight - r, frameBottom)
        p.lineTo(frameRight - rectSize, frameBottom)


        p.moveTo(frameLeft + rectSize, frameBottom)
        p.lineTo(frameLeft + r, frameBottom)
        p.quadTo(frameLeft, frameBottom, frameLeft, frameBottom - r)
        p.lineTo(frameLeft, frameBottom - rectSize)

        canvas.drawPath(p, this.framePaint)


        //ガイドを表示する
        val guideSize = 40f
        // Each guide is an L offset 20 px outward from a frame corner, with arms reaching 40 px
        // past the frame edge; top-left runs from x = left - 20 to left + 40 along y = top - 20.
        val guideOffset = 20f
        p.reset()
        //左上のガイド
        p.moveTo(frameLeft - guideOffset, frameTop - guideOffset)
        p.lineTo(frameLeft + guideSize, frameTop - guideOffset)
        p.moveTo(frameLeft - guideOffset, frameTop - guideOffset)
        p.lineTo(frameLeft - guideOffset, frameTop + guideSize)
        //右上のガイド
        p.moveTo(frameRight + guideOffset, frameTop - guideOffset)
        p.lineTo(frameRight - guideSize, frameTop - guideOffset)
        p.moveTo(frameRight + guideOffset, frameTop - guideOffset)
        p.lineTo(frameRight + guideOffset, frameTop + guideSize)
        //右下のガイド
        p.moveTo(frameRight + guideOffset, frameBottom + guideOffset)
        p.lineTo(frameRight - guideSize, frameBottom + guideOffset)
        p.moveTo(frameRight + guideOffset, frameBottom + guideOffset)
        p.lineTo(frameRight + guideOffset, frameBottom - guideSize)
        //左下のガイド
        p.moveTo(frameLeft - guideOffset, frameBottom + guideOffset)
        p.lineTo(frameLeft + guideSize, frameBottom + guideOffset)
        p.moveTo(frameLeft - guideOffset, frameBottom + guideOffset)
        p.lineTo(frameLeft - guideOffset, frameBottom - guideSize)

        canvas.drawPath(p, this.guidePaint)

        //ラインを表示する
        p.reset()
        // The line sits at the view's vertical centre, not the frame's, and its ends scale
        // frameRight: frameLeft 100 and frameRight 500 give x from 150 to 450.
        p.moveTo(frameLeft + 0.1f * frameRight, (height / 2).toFloat())
        p.lineTo(frameRight * 0.9f, (height / 2).toFloat())

        canvas.drawPath(p, this.laserPaint)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // Every layout pass recomputes the frame from the new size, replacing any frameRect
        // assigned from outside; non-positive sizes leave it unchanged.
        invalidateFrameRect(right - left, bottom - top)
    }

    private fun invalidateFrameRect(width: Int = this.width, height: Int = this.height) {
        if (width <= 0 || height <= 0) return
        val wRatio = width.toFloat()
        val hRatio = height.toFloat()

        // Both parts are 1.0 and are not reassigned here, so frameRatio is 1.0 and the frame
        // starts square before frameHeightFactor applies.
        val frameRatio = frameRatioWidth / frameRatioHeight
        val resultWidth: Int
        val resultHeight: Int
        // A view aspect at or below the frame's means the view is relatively narrower, so the
        // frame is fitted to the width; otherwise frameWidthRatio applies to the height and
        // frameHeightFactor scales the width instead.
        if ((wRatio / hRatio) <= frameRatio) {
            // 幅を基準にする場合
            resultWidth = (wRatio * frameWidthRatio).roundToInt()
            resultHeight = (resultWidth / frameRatio * frameHeightFactor).roundToInt()
        } else {
            // 高さを基準にする場合
            resultHeight = (hRatio * frameWidthRatio).roundToInt()
            resultWidth = (resultHeight * frameRatio * frameHeightFactor).roundToInt()
        }
        // Example: a 1080x1920 view with ratio 1.0 and defaults gives 810x810, centred by integer
        // division as Rect(135, 555, 945, 1365).
        val left = (width - resultWidth) / 2
        val top = (height - resultHeight) / 2

        frameRect = Rect(left, top, left + resultWidth, top + resultHeight)
    }
}
