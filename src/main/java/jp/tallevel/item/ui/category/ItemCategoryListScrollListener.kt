package jp.tallevel.item.ui.category

import android.content.Context
import android.view.inputmethod.InputMethodManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Closes the soft keyboard of the search field once the user starts dragging the category list.
 */
class ItemCategoryListScrollListener : RecyclerView.OnScrollListener() {
    /**
     * Reacts only to the start of a user drag. Settling and idle states are ignored.
     */
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        // Any view's window token is enough to hide the keyboard of its window, so the list's
        // token works. If the service is not an InputMethodManager, nothing happens.
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            (recyclerView.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
                ?.hideSoftInputFromWindow(recyclerView.windowToken, 0)
        }
    }
}
