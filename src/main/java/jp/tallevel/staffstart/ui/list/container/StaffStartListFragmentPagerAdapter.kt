/*
 * Supplies ViewPager2 pages by asking each tab object to create its fragment. The created
 * fragments are kept by position so that clearAllFragments can remove them from the host
 * fragment's child fragment manager when the container rebuilds its tabs.
 */
package jp.tallevel.staffstart.ui.list.container

import android.util.SparseArray

import androidx.core.util.forEach
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import jp.tallevel.staffstart.StaffStartPageTabInterface

class StaffStartListFragmentPagerAdapter(
    val fragment: Fragment,
    val tabs: List<StaffStartPageTabInterface>
) : FragmentStateAdapter(fragment) {

    private val fragments = SparseArray<Fragment>()

    override fun createFragment(position: Int): Fragment {
        val newFragment = tabs[position].createFragment()
        // A fragment recreated for the same position replaces the earlier entry.
        fragments.put(position, newFragment)
        return newFragment
    }

    override fun getItemCount(): Int {
        return tabs.size
    }

    fun clearAllFragments() {
        val transaction = fragment.childFragmentManager.beginTransaction()
        fragments.forEach { _, value ->
            transaction.remove(value)
            transaction.commitNowAllowingStateLoss()
        }
        // Emptied so a later call does not try to remove the same fragments again.
        fragments.clear()
    }
}
