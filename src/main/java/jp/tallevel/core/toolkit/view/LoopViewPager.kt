/*
 * Makes a LoopPagerAdapter's sentinel pages invisible. It starts on page 1, moves off sentinel
 * pages once scrolling goes idle, and reports list positions to an indicator listener.
 */
package jp.tallevel.core.toolkit.view

import android.content.Context
import android.database.DataSetObserver
import android.util.AttributeSet
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

/**
 * ViewPager for a LoopPagerAdapter: when paging settles on a sentinel page it jumps, without
 * animation, to the real page the sentinel copies, so paging never reaches an end.
 */
open class LoopViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ViewPager(context, attrs) {

    /**
     * Told the list position of each newly selected page.
     */
    interface IndicatorPageChangeListener {
        fun onIndicatorPageChanged(newPosition: Int)
    }

    var indicatorPageChangeListener: IndicatorPageChangeListener? = null

    /**
     * Owner whose lifecycle this pager follows; set by subclasses.
     */
    var lifecycleOwner: LifecycleOwner? = null

    private val loopAdapter: LoopPagerAdapter<*>?
        get() = adapter as? LoopPagerAdapter<*>

    val isLooping: Boolean
        get() = loopAdapter?.let { it.isLooping && it.canLoop } == true

    /**
     * After a data change that leaves the pager on sentinel page 0, it moves to page 1, the first
     * real item.
     */
    private val firstPageObserver = object : DataSetObserver() {
        override fun onChanged() {
            if (isLooping && currentItem == 0) setCurrentItem(1, false)
        }
    }

    init {
        addOnPageChangeListener(object : SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // The indicator gets the list position, so selecting a sentinel reports the item
                // it copies.
                loopAdapter?.let { indicatorPageChangeListener?.onIndicatorPageChanged(it.toListPosition(position)) }
            }

            override fun onPageScrollStateChanged(state: Int) {
                if (state != SCROLL_STATE_IDLE || !isLooping) return
                val count = adapter?.count ?: return
                when (currentItem) {
                    // With 3 items (count 5), idle on page 0 jumps to page 3 (last item) and idle
                    // on page 4 jumps to page 1 (first item).
                    0 -> setCurrentItem(count - 2, false)
                    count - 1 -> setCurrentItem(1, false)
                }
            }
        })
    }

    override fun setAdapter(adapter: PagerAdapter?) {
        // The observer is removed from the old adapter so that later changes to it cannot move
        // this pager.
        this.adapter?.unregisterDataSetObserver(firstPageObserver)
        super.setAdapter(adapter)
        adapter?.registerDataSetObserver(firstPageObserver)
        if (isLooping) setCurrentItem(1, false)
    }

    /**
     * Moves to the next page with animation; without looping the last page goes back to the first.
     */
    fun toNextPage() {
        // When looping, a step from the last real page lands on the end sentinel, and the idle
        // handler then moves to page 1.
        val count = adapter?.count ?: return
        if (count == 0) return
        setCurrentItem((currentItem + 1) % count, true)
    }
}
