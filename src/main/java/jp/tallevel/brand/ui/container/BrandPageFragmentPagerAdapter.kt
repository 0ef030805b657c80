/*
 * Supplies one fragment per tab to a ViewPager2 and builds optional image views for tab headers.
 * createFragment stores each fragment by position, so getFragment and clearAllFragments can reach
 * it later. A per-tab Extra records whether the tab image failed to load. showImageView reads this
 * flag, so after a failure the tab is no longer treated as an image tab.
 */
package jp.tallevel.brand.ui.container

import android.content.Context
import android.util.SparseArray
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import jp.tallevel.brand.BrandPageTabInterface
import jp.tallevel.core.R
import jp.tallevel.core.toolkit.image.MGReImageLoader
import jp.tallevel.core.toolkit.image.MGReImageLoaderInterface
import jp.tallevel.core.toolkit.str.ResourceUtils

class BrandPageFragmentPagerAdapter(
    val fragment: Fragment,
    val tabs: List<BrandPageTabInterface>
) : FragmentStateAdapter(fragment) {
    /**
     * One Extra per tab, at the same index as in tabs, and each one starts as not failed.
     */
    private val extras: List<Extra> = tabs.map { Extra(isLoadFailed = false) }
    /**
     * Holds only fragments made by createFragment, keyed by adapter position.
     */
    private val fragments: SparseArray<Fragment> = SparseArray()

    fun clearAllFragments() {
        // Removes every tracked fragment in one transaction on the host's child manager,
        // committing at once even if state was already saved.
        fragment.childFragmentManager.beginTransaction().let {
            for (index in 0 until fragments.size()) {
                val key = fragments.keyAt(index)
                val removeFragment = fragments.get(key)
                it.remove(removeFragment)
            }
            it.commitNowAllowingStateLoss()
        }
        // Cleared only after the commit, so the loop still sees every entry.
        fragments.clear()
    }

    fun getImageTabView(context: Context?, position: Int): ImageView? {
        // A null context gives no view at all.
        context ?: return null

        // Returns null when the tab should not show an image, for example after a failed load.
        if (showImageView(position)) {
            val imageView = ImageView(context)

            // Height comes from a fixed dimension and width fills the parent, with the default
            // margin on all four sides.
            val imageHeight = ResourceUtils.getDimensionPixelSize(R.dimen.brand_tab_image_height)
            val layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                imageHeight
            )

            val margin = ResourceUtils.getDimensionPixelSize(R.dimen.default_margin)

            layoutParams.gravity = Gravity.TOP
            layoutParams.topMargin = margin
            layoutParams.bottomMargin = margin
            layoutParams.marginStart = margin
            layoutParams.marginEnd = margin
            imageView.layoutParams = layoutParams

            // Lets the view resize its bounds to keep the image's aspect ratio within the fixed
            // height.
            imageView.adjustViewBounds = true

            tabs[position].brandPageSetting.brandTab.image?.let { imageUrl ->
                MGReImageLoader.load(context, imageUrl)
                    .addListener(object : MGReImageLoaderInterface.Callback {
                        override fun onSuccess() {
                            // A success after an earlier failure clears the flag again.
                            if (extras[position].isLoadFailed) {
                                // フラグを戻す
                                extras[position].isLoadFailed = false
                            }
                        }

                        override fun onFailure() {
                            // 読み込みに失敗した場合にフラグをイメージビューを使用しないものに変更して更新
                            extras[position].isLoadFailed = true
                            // Notifies observers so that later showImageView calls for this
                            // position return false.
                            notifyDataSetChanged()
                        }
                    }).into(imageView)
            }
            return imageView
        }

        return null
    }

    fun showImageView(position: Int): Boolean {
        // Checks run in order: an empty list returns false before any indexing. A non-image tab, a
        // null image or a recorded failure each give false. For any other valid position, the
        // result is true. A position outside tabs throws once the list is non-empty.
        return when {
            tabs.isEmpty() -> false

            tabs[position].brandPageSetting.isImageTab.not() -> false

            tabs[position].brandPageSetting.brandTab.image == null -> false

            extras[position].isLoadFailed -> false

            else -> true
        }
    }

    /**
     * SparseArray returns null for a position whose fragment was never created or was cleared.
     */
    fun getFragment(position: Int): Fragment? = fragments[position]
    override fun getItemCount(): Int = tabs.size
    override fun createFragment(position: Int): Fragment {
        val fragment = tabs[position].createFragment()
        // A later call for the same position replaces the stored fragment.
        fragments.put(position, fragment)
        return fragment
    }

    /**
     * Holds per-tab state that a tab does not carry itself.
     */
    private data class Extra(
        var isLoadFailed: Boolean = false
    )
}
