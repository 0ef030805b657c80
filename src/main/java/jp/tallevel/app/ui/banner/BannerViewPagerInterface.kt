/*
 * Link back from the adapter to the pager, used to advance pages.
 */
package jp.tallevel.app.ui.banner

/**
 * The pager side seen by a banner adapter: it asks the pager to move on to the next page.
 */
interface BannerViewPagerInterface {
    fun requestPageNext()
}
