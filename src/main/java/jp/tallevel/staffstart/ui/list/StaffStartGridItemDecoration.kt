/*
 * Computes item spacing for a GridLayoutManager list, assuming vertical scrolling, with special
 * cases for an optional header at adapter position 0 and for an adapter in the empty state. Outer
 * edges get the full margins, and adjacent rows share a gap split into two halves.
 */
package jp.tallevel.staffstart.ui.list

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import jp.tallevel.core.R
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.DataModelListAdapter
import jp.tallevel.core.ui.DataModelListAdapterWithOptionalHeader

class StaffStartGridItemDecoration(
    private val columnSize: Int,
    private val horizontalMargin: Int = ResourceUtils.getDimensionPixelSize(R.dimen.default_margin),
    private val verticalMargin: Int = ResourceUtils.getDimensionPixelSize(R.dimen.default_margin),
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Other layout managers get no offsets from this decoration.
        if (parent.layoutManager !is GridLayoutManager) return
        val itemPosition: Int = parent.getChildAdapterPosition(view)

        // headerがある場合は、headerの左右の余白を半分にする
        val hasHeader = (parent.adapter as? DataModelListAdapterWithOptionalHeader<*, *, *, *, *>)?.headerData != null
        if (hasHeader && itemPosition == 0) {
            outRect.left = horizontalMargin / 2
            outRect.right = horizontalMargin / 2
            return
        }

        // 空の状態では左右の余白を無くす
        if ((parent.adapter as? DataModelListAdapter<*, *, *>)?.state == DataModelListAdapter.LoadingState.EMPTY) {
            outRect.left = 0
            outRect.right = 0
            return
        }

        // The header is excluded so that column and row math starts at the first data item; e.g.
        // with a header and columnSize 2, position 3 becomes 2: first column, second row, so left
        // = horizontalMargin, right = 0, top = verticalMargin / 2.
        val normalizedPos = itemPosition - if (hasHeader) 1 else 0

        // 今は縦スクロール決め打ちです
        val isFirstColumn = normalizedPos % columnSize == 0
        // columnSize must be above zero; with 1, an item is both first and last column and gets
        // both side margins.
        val isLastColumn = normalizedPos % columnSize == columnSize - 1

        outRect.left = if (isFirstColumn) horizontalMargin else 0
        outRect.right = if (isLastColumn) horizontalMargin else 0

        val isFirstRow = normalizedPos / columnSize == 0
        outRect.top = if (isFirstRow) verticalMargin else verticalMargin / 2
        // The bottom half of one row plus the top half of the next gives a full verticalMargin
        // between rows.
        outRect.bottom = verticalMargin / 2
    }
}
