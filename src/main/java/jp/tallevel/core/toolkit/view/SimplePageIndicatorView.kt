/*
 * Shows one dot image per page in a LinearLayout and marks the dot for the current page as
 * selected. setup or reset removes the old dots and builds a new row for the given page count,
 * with the first dot selected. Later page changes arrive through the
 * LoopViewPager.IndicatorPageChangeListener callback, which moves the selection.
 */
package jp.tallevel.core.toolkit.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import jp.tallevel.core.R

/**
 * ページ前移動に同期して状態が変化するインジケータのView
 *
 */
open class SimplePageIndicatorView : LinearLayout, LoopViewPager.IndicatorPageChangeListener {

    private var indicatorCount = 0

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    fun setup(count: Int) {
        this.indicatorCount = count
        createIndicators()
    }

    fun reset(count: Int) {
        setup(count)
    }

    override fun onIndicatorPageChanged(newPosition: Int) {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            // Selects only the child at newPosition; a position outside 0 until childCount leaves
            // every dot unselected.
            child.isSelected = i == newPosition
        }
    }

    private fun createIndicators() {
        // A count of 0 or 1 hides the whole view, although a single dot is still built.
        visibility = if (indicatorCount > 1) View.VISIBLE else View.GONE
        removeAllViews()
        for (i in 0 until indicatorCount) {
            val iv = ImageView(context)
            iv.setImageResource(R.drawable.page_indicator)
            // The same mini margin on the left and right spaces the dots evenly, with no vertical
            // padding.
            iv.setPadding(iv.resources.getDimensionPixelSize(R.dimen.default_mini_margin), 0, iv.resources.getDimensionPixelSize(R.dimen.default_mini_margin), 0)
            val lp = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            lp.gravity = Gravity.BOTTOM
            iv.layoutParams = lp
            iv.isSelected = i == 0
            addView(iv)
        }
        invalidate()
    }
}
