/*
 * Lets the pager drive its adapter: activation, page selection, settling, scrolling and teardown.
 */
package jp.tallevel.app.ui.banner

/**
 * The adapter side seen by [BannerViewPager]: page and lifecycle events of the pager.
 */
interface BannerMultiMediaPagerAdapterInterface {
    fun onActive()
    fun onInActive()
    fun onDestroy()
    fun onBannerSelected(position: Int)
    fun onBannerFixed()
    fun onBannerScrolled()
    fun release()
}
