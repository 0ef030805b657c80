/*
 * Supplies ViewPager2 with one fragment per CassettePage. A tab whose group is a single WebView
 * gets a web-view fragment, and any other tab gets a cassette page fragment. Each created fragment
 * is remembered by position for lookup and bulk removal. The adapter also builds optional image
 * tab views and records image-load failures per tab in a list aligned with tabs. When an image
 * fails to load, its view is hidden and a host fragment that implements the listener receives the
 * tab's text title. Analytics page info is refreshed whenever a fragment is created.
 */
package jp.tallevel.cassette.ui.container

import android.content.Context
import android.util.SparseArray
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.core.util.forEach
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import jp.tallevel.cassette.CassetteAnalyticsUtil
import jp.tallevel.cassette.core.data.CassettePage
import jp.tallevel.cassette.core.data.CassettePageList
import jp.tallevel.cassette.ui.page.CassettePageFragment
import jp.tallevel.cassette.ui.page.CassettePageInterface
import jp.tallevel.cassette.ui.page.CassetteWebViewFragment
import jp.tallevel.core.R
import jp.tallevel.core.toolkit.image.MGReImageLoader
import jp.tallevel.core.toolkit.image.MGReImageLoaderInterface
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.datamodel.cassette.CassetteGroup
import jp.tallevel.datamodel.cassette.WebView

class CassettePageFragmentPagerAdapter(
        private val fragment: Fragment,
        private val layoutId: Long,
        private val layoutName: String?,
        val tabs: List<CassettePage>
) : FragmentStateAdapter(fragment) {

    /**
     * There is one Extra per tab, index-aligned with tabs, so every position lookup in tabs is
     * also valid here.
     */
    private val extras = tabs.map { Extra() }
    /**
     * Filled only by createFragment, so getFragment returns null for pages not yet created or
     * after clearAllFragments.
     */
    private val fragments = SparseArray<Fragment>()

    /**
     * Notifications are dropped when the host fragment does not implement the listener.
     */
    private fun getTabTitleChangeListener(): OnTabTitleChangeListener? = fragment as? OnTabTitleChangeListener

    interface OnTabTitleChangeListener {
        fun onTabTitleChange(position: Int, title: String?)
    }

    /**
     * Each remembered fragment is marked invalid when it is a CassettePageInterface, removed
     * through the child fragment manager, and then the position map is emptied.
     */
    fun clearAllFragments() {
        val transaction = fragment.childFragmentManager.beginTransaction()
        fragments.forEach { _, f ->
            val cpi = (f as? CassettePageInterface)
            cpi?.setInvalid()
            transaction.remove(f)
            transaction.commitNowAllowingStateLoss()
        }
        fragments.clear()
    }

    /**
     * Returns true as soon as one tab has an image that has not failed. For tabs [no image, image
     * failed, image ok] it returns true at index 2.
     */
    fun anyImageTitleValid(): Boolean {
        tabs.forEachIndexed { index, page ->
            if (page.image != null && !extras[index].isLoadFailed) return true
        }
        return false
    }

    /**
     * Returns null without a context or when the tab should not show an image. Otherwise the view
     * is full width, uses a fixed dimension height, is pinned to the top, and has the default
     * margin on all four sides.
     */
    fun getImageTabView(context: Context?, position: Int): ImageView? {
        if (context == null || !showImageView(position)) return null
        val imageView = ImageView(context).apply {
            val height = ResourceUtils.getDimensionPixelSize(R.dimen.brand_tab_image_height)
            layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height).apply {
                gravity = Gravity.TOP
                val m = ResourceUtils.getDimensionPixelSize(R.dimen.default_margin)
                topMargin = m
                bottomMargin = m
                marginStart = m
                marginEnd = m
            }
            adjustViewBounds = true
        }
        tabs[position].image?.let {
            MGReImageLoader.load(context, it).addListener(object : MGReImageLoaderInterface.Callback {
                override fun onSuccess() {
                    // Visibility is restored only when an earlier failure was recorded for this
                    // tab.
                    if (extras[position].isLoadFailed) {
                        extras[position].isLoadFailed = false
                        imageView.visibility = View.VISIBLE
                    }
                }
                // Recording the failure makes showImageView and anyImageTitleValid report false
                // for this tab from now on. The listener receives the text title so the tab can
                // fall back to it.
                override fun onFailure() {
                    extras[position].isLoadFailed = true
                    imageView.visibility = View.GONE
                    tabs.getOrNull(position)?.let {
                        getTabTitleChangeListener()?.onTabTitleChange(position, it.title)
                    }
                }
            }).into(imageView)
        }
        return imageView
    }

    /**
     * With an empty list this returns false. Otherwise position must be within tabs, or indexing
     * throws.
     */
    fun showImageView(position: Int): Boolean {
        return tabs.isNotEmpty() && tabs[position].image != null && !extras[position].isLoadFailed
    }

    private data class Extra(
            var isLoadFailed: Boolean = false
    )

    fun getFragment(position: Int): Fragment? = fragments[position]

    /**
     * @return position of first cassette page fragment, -1 if not found
     */
    fun findFirstCassettePageFragment(): Int = tabs.indices.firstOrNull { !isWebView(it) } ?: -1

    override fun getItemCount(): Int = tabs.size

    /**
     * Analytics receives the full tab list, web views included, on every creation. The screen view
     * carries this page's position.
     */
    override fun createFragment(position: Int): Fragment {
        val cassetteGroup: CassetteGroup = tabs[position].cassetteGroup
        // アナリティクスに送るタブの個数は Webview も含める
        val newCassettePageList = CassettePageList(tabs)
        CassetteAnalyticsUtil.setCassettePageInfo(layoutId, layoutName, newCassettePageList)

        val defaultScreenView = CassetteAnalyticsUtil.generateScreenView(
                ResourceUtils.getString(R.string.ea_cassette), layoutId, layoutName, position)
        return if (isWebView(position)) {
            // The cast holds because isWebView has confirmed that the single cassette is a
            // WebView.
            CassetteWebViewFragment.newInstance((cassetteGroup.cassettes[0] as WebView).url, defaultScreenView)
        } else {
            CassettePageFragment.newInstance(layoutId, position, cassetteGroup, defaultScreenView)
        }.also {
            fragments.put(position, it)
        }
    }

    /**
     * A tab counts as a web view only when its group has exactly one cassette and that cassette is
     * a WebView. A group of [WebView, other] gets a cassette page fragment.
     */
    private fun isWebView(position: Int): Boolean {
        val cassettes = tabs[position].cassetteGroup.cassettes
        return cassettes.size == 1 && cassettes[0] is WebView
    }
}
