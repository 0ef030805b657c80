/*
 * Computes grid cell offsets. The banner flag only shifts the index used for the column and row
 * math, and the top margin goes to the first row of cells only.
 */
package jp.tallevel.item.ui.searchresults

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing of a grid with [columns] columns: every cell gets [margin] on the outer edges and half of it
 * between neighbours. With a banner header, adapter position 0 spans the whole row and is laid out
 * without side spacing.
 */
class ItemGridDecoration(private val margin: Int, private val columns: Int) : RecyclerView.ItemDecoration() {
    private var hasBanner = false

    fun setHasBanner(hasBanner: Boolean) {
        this.hasBanner = hasBanner
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // A view that is being removed has no adapter position, so outRect is left as it was
        // received.
        if (position == RecyclerView.NO_POSITION) return
        if (hasBanner && position == 0) {
            outRect.set(0, 0, 0, 0)
            return
        }
        // Example: with 3 columns, margin 16 and the banner on, position 4 gives index 3 and
        // column 0, so the offsets are left 16, right 8, top 0 and bottom 16.
        val index = position - if (hasBanner) 1 else 0
        val column = index % columns
        outRect.left = if (column == 0) margin else margin / 2
        outRect.right = if (column == columns - 1) margin else margin / 2
        outRect.top = if (index < columns) margin else 0
        outRect.bottom = margin
    }
}
