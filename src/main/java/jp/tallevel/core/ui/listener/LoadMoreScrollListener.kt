/*
 * Scroll listener that calls onLoadMore whenever scrolling brings the list close to its last item.
 */
package jp.tallevel.core.ui.listener

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

abstract class LoadMoreScrollListener(private val linearLayoutManager: LinearLayoutManager) : RecyclerView.OnScrollListener() {

  override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
    super.onScrolled(recyclerView, dx, dy)

    // With 50 items and the last visible position at 40, the check is 50 <= 50, so it fires, and
    // it fires again on every scroll event while still in range.
    if (linearLayoutManager.itemCount <= linearLayoutManager.findLastVisibleItemPosition() + 10) {
      onLoadMore()
    }
  }

  /**
   * RecyclerViewがスクロールして目的の座標まで移動した場合に呼ばれる
   */
  abstract fun onLoadMore()
}
