/*
 * Brand pages report two things to their container, each along with their own hashCode: whether
 * they can go back, and how far loading has advanced.
 */
package jp.tallevel.brand.ui.container

/**
 * The container of the brand pages; pages report to it with their hashCode so reports of pages
 * that are not current can be ignored.
 */
interface BrandTabContainerInterface {
    fun onPageStackChanged(canGoBack: Boolean, hashCode: Int)

    fun onChangeIndicatorProgress(newProgress: Int, hashCode: Int)
}
