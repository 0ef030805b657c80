/*
 * Adds only a top gap, taken from the default_mini_margin dimension, which is read once at
 * construction.
 */
package jp.tallevel.staffstart.ui.detail.coordinates

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import jp.tallevel.core.R

/**
 * Spaces the related item rows apart, with no gap above the first one.
 */
class CoordinateRelatedItemDecoration(context: Context) : RecyclerView.ItemDecoration() {

    private val space = context.resources.getDimensionPixelSize(R.dimen.default_mini_margin)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // NO_POSITION is -1, so a view without an adapter position gets no gap, the same as the
        // first row.
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.top = space
        }
    }
}
