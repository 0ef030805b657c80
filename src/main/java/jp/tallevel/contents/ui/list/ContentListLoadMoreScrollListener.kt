/*
 * On every scroll callback, checks whether the last adapter position is visible and, if so, calls
 * onLoadMore on the fragment's presenter. The two subclasses below only name the same behaviour
 * for other list styles.
 */
package jp.tallevel.contents.ui.list

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Asks the list's presenter for the next page once the last row is on screen.
 */
open class ContentListLoadMoreScrollListener(
    private val fragment: BaseContentListFragment<*>,
    private val layoutManager: RecyclerView.LayoutManager?,
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // GridLayoutManager is a LinearLayoutManager, so this covers both list forms.
        val linearLayoutManager = layoutManager as? LinearLayoutManager ?: return
        // With 20 rows, a last visible position of 19 meets 19 and loads. An empty list gives -1
        // >= -1. The call repeats on every scroll while the condition holds.
        if (linearLayoutManager.findLastVisibleItemPosition() >= linearLayoutManager.itemCount - 1) {
            fragment.presenter.onLoadMore()
        }
    }
}

/** Paging for the multi-column (two-column and grid) news lists. */
class ContentListMultiColumnScrollListener(
    fragment: BaseContentListFragment<*>,
    layoutManager: RecyclerView.LayoutManager?,
) : ContentListLoadMoreScrollListener(fragment, layoutManager)

/** Paging for the picture-card news list. */
class ContentListPictureCardScrollListener(
    fragment: BaseContentListFragment<*>,
    layoutManager: RecyclerView.LayoutManager?,
) : ContentListLoadMoreScrollListener(fragment, layoutManager)
