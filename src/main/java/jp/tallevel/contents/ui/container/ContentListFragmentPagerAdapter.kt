/*
 * Supplies one fragment per tab to a ViewPager2 and records each fragment it creates by page
 * position. The owner can then look one up, collect the web view pages, or remove them all in one
 * child-fragment transaction.
 */
package jp.tallevel.contents.ui.container

import android.util.SparseArray
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.viewpager2.adapter.FragmentStateAdapter
import jp.tallevel.contents.ContentListTabInterface
import jp.tallevel.contents.ui.webview.ContentWebViewPageFragment

internal class ContentListFragmentPagerAdapter(
    val fragment: Fragment,
    val tabs: List<ContentListTabInterface>
) : FragmentStateAdapter(fragment) {

    /**
     * Keyed by page position, so a fragment created again for the same position replaces the
     * earlier entry. It holds only fragments made through createFragment.
     */
    private val fragments = SparseArray<Fragment>()

    override fun getItemCount(): Int = tabs.size

    override fun createFragment(position: Int): Fragment =
        tabs[position].createFragment().also {
            fragments.put(position, it)
        }

    fun clearAllFragments() {
        val fm: FragmentManager = fragment.childFragmentManager
        val ft: FragmentTransaction = fm.beginTransaction()

        for (index in 0 until fragments.size()) {
            ft.remove(fragments.valueAt(index))
        }
        // A transaction may only be committed once
        ft.commitNowAllowingStateLoss()
        // Cleared after the commit, so getFragment and webViewPageFragments stop returning the
        // removed fragments.
        fragments.clear()
    }

    fun getFragment(position: Int): Fragment? = fragments[position]

    val webViewPageFragments: List<Fragment>
        get() = (0 until fragments.size())
            .map { fragments.valueAt(it) }
            .filterIsInstance<ContentWebViewPageFragment>()
}
