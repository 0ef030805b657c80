/*
 * Backs a looping pager. getCount and toListPosition map pager pages onto list items, and
 * instantiateItem asks the subclass to inflate and bind each page through inflateView and
 * bindView. Pages are not reused: each is created afresh and removed on destroy.
 */
package jp.tallevel.core.toolkit.view

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

/**
 * Pager adapter for LoopViewPager. While looping with more than one item, a sentinel page is put
 * before the first item (a copy of the last one) and after the last item (a copy of the first
 * one), so physical position 1 is list position 0.
 */
abstract class LoopPagerAdapter<T>(
    protected val context: Context,
    private var itemList: List<T>,
    val isLooping: Boolean,
) : PagerAdapter() {

    /**
     * One item never loops, so a single-item list gets no sentinels even when isLooping is set.
     */
    val canLoop: Boolean
        get() = itemList.size > 1

    val itemCount: Int
        get() = itemList.size

    private val hasSentinels: Boolean
        get() = isLooping && canLoop

    fun getItemList(): List<T> = itemList

    /**
     * Together with POSITION_NONE below, the notify makes the pager drop and rebuild every page.
     */
    fun setItemList(list: List<T>) {
        itemList = list
        notifyDataSetChanged()
    }

    fun getItem(listPosition: Int): T? = itemList.getOrNull(listPosition)

    open fun getItemViewType(logicalPosition: Int): Int = 0

    abstract fun inflateView(viewType: Int, container: ViewGroup, listPosition: Int, isSentinel: Boolean): View

    abstract fun bindView(viewType: Int, convertView: View, listPosition: Int, isSentinel: Boolean)

    /**
     * List position shown at the given physical pager position.
     */
    fun toListPosition(position: Int): Int =
        if (hasSentinels) (position - 1 + itemCount) % itemCount else position

    /**
     * With 3 items there are 5 pages, and toListPosition maps physical pages 0..4 to list
     * positions 2, 0, 1, 2, 0.
     */
    override fun getCount(): Int = if (hasSentinels) itemCount + 2 else itemCount

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val listPosition = toListPosition(position)
        // Only the two end pages are sentinels; they are still bound with a real list position.
        val isSentinel = hasSentinels && (position == 0 || position == count - 1)
        // The view type comes from the list position, so a sentinel is built like the item it
        // copies.
        val viewType = getItemViewType(listPosition)
        val view = inflateView(viewType, container, listPosition, isSentinel)
        bindView(viewType, view, listPosition, isSentinel)
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

    // Pages are rebuilt after setItemList, since a position may now show another item.
    override fun getItemPosition(`object`: Any): Int = POSITION_NONE
}
