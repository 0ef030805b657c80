/*
 * Lets the container read a page's current progress value and ask whether the page is still
 * loading.
 */
package jp.tallevel.brand.ui.page

/**
 * A brand page that reports its loading progress, so the container can show its loading view.
 */
interface BrandPageInterface {
    val loadingProgress: Int

    fun isLoading(): Boolean
}
