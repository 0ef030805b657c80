/*
 * Supplies one page fragment for each entry of tabTypes to a ViewPager2, in list order.
 * createFragment maps each CouponTabType to a new list or grid fragment and records it in
 * fragments, keyed by position.
 */
package jp.tallevel.coupon.kotlin.ui.container

import android.util.SparseArray
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import jp.tallevel.coupon.domain.model.CouponTabType
import jp.tallevel.coupon.kotlin.ui.list.active.CouponActiveGridFragment
import jp.tallevel.coupon.kotlin.ui.list.favorite.CouponFavoriteListFragment
import jp.tallevel.coupon.kotlin.ui.list.inactive.CouponInactiveListFragment

class CouponTabContainerFragmentPagerAdapter(
    val fragment: Fragment,
    val tabTypes: List<CouponTabType>,
) : FragmentStateAdapter(fragment) {
    private val fragments = SparseArray<Fragment>()

    override fun getItemCount(): Int {
        return tabTypes.size
    }

    override fun createFragment(position: Int): Fragment {
        val type = tabTypes[position]
        // The when is an expression and so must cover every CouponTabType; types not present in
        // tabTypes are never requested, because the position stays below getItemCount.
        return when (type) {
            CouponTabType.ACTIVE -> {
                CouponActiveGridFragment.newInstance().also {
                    fragments.put(position, it)
                }
            }
            CouponTabType.INACTIVE -> {
                CouponInactiveListFragment.newInstance().also {
                    fragments.put(position, it)
                }
            }
            CouponTabType.FAVOROITE -> {
                CouponFavoriteListFragment.newInstance().also {
                    fragments.put(position, it)
                }
            }
        }
    }
}
