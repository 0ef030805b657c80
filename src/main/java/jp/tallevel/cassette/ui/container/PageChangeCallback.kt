/*
 * Forwards ViewPager2 scroll state and offsets to the container's view model, and on each new
 * selection tells the pages next to the selected one that a side tab was selected. The last
 * handled position is kept in pos, and the first selection after creation or reset is handled
 * twice: once immediately and once more after a post.
 */
package jp.tallevel.cassette.ui.container

import android.view.View
import androidx.viewpager2.widget.ViewPager2

import jp.tallevel.cassette.ui.page.CassettePageInterface

private const val UNINITIALIZED_INDEX = Int.MIN_VALUE

class PageChangeCallback(private val fragment: CassettePageContainerFragment) : ViewPager2.OnPageChangeCallback() {
    var pos: Int = UNINITIALIZED_INDEX

    fun reset() {
        val pos = pos
        this.pos = UNINITIALIZED_INDEX
        // An invalid or sentinel index skips the replay and leaves pos at the sentinel, so the
        // next selection takes the deferred path.
        if (pos >= 0 && pos < fragment.adapter.itemCount) {
            fragment.binding.viewPager.postDelayed({
                onPageSelected(pos)
            }, 500L)
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
        fragment.containerViewModel.postScrollState(state)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        fragment.containerViewModel.postPageScrolledPosition(
            position, positionOffset, positionOffsetPixels
        )
    }

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)

        if (!fragment.shouldRecreateViews) fragment.binding.progress.visibility = View.GONE
        // Neighbours are notified only when the position differs from the last one handled, so
        // reselecting the same page skips them.
        if (pos != position) {
            if (position - 1 >= 0) {
                fragment.adapter.getFragment(position - 1)?.let { prev ->
                    (prev as? CassettePageInterface)?.onSideTabSelected()
                }
            }
            if (position + 1 < fragment.adapter.itemCount) {
                fragment.adapter.getFragment(position + 1)?.let { next ->
                    (next as? CassettePageInterface)?.onSideTabSelected()
                }
            }
        }

        if (pos == UNINITIALIZED_INDEX) {
            // Mark as pending and re-run the selection once the pager has laid out.
            pos++
            fragment.binding.viewPager.post { onPageSelected(position) }
            return
        }

        // Example: a first selection of 2 leaves pos at MIN_VALUE+1; the posted rerun notifies the
        // neighbours again and then stores 2.
        this.pos = position
    }
}
