/*
 * Shows one brand tab as a web view page and reports its load progress and back-stack state to the
 * parent container. Progress from setIndicatorProgress is cached in a field that loadingProgress
 * and isLoading read. Both callbacks pass hashCode() so the container can tell which page is
 * reporting. newInstance builds the web view arguments from a BrandPageSetting and stores the
 * setting itself in the same bundle.
 */
package jp.tallevel.brand.ui.page

import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.brand.BrandPageSetting
import jp.tallevel.brand.ui.container.BrandTabContainerInterface
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.webview.ui.MGReWebViewFragment

class BrandPageFragment : MGReWebViewFragment(), BrandPageInterface {

    private var _pageLoadingProgress: Int = 0
    override val loadingProgress: Int
        get() = _pageLoadingProgress

    /**
     * Progress starts at 0, so the page counts as loading until progress of 100 or more is
     * reported.
     */
    override fun isLoading(): Boolean = loadingProgress < 100

    override fun updateTabs(canGoBack: Boolean) {
        // Nothing happens when the parent is not a BrandTabContainerInterface.
        val btci = (parentFragment as? BrandTabContainerInterface)
        btci?.onPageStackChanged(canGoBack, hashCode())
    }

    override fun setIndicatorProgress(newProgress: Int) {
        _pageLoadingProgress = newProgress
        val btci = (parentFragment as? BrandTabContainerInterface)
        btci?.onChangeIndicatorProgress(newProgress, hashCode())
    }

    companion object {
        private const val KEY_SETTING = "key_setting"

        fun newInstance(brandPageSetting: BrandPageSetting): MGReWebViewFragment = BrandPageFragment().apply {
            arguments = MGReWebViewFragment.createBundle(
                url = brandPageSetting.brandTab.url.toString(),
                screenView = getScreenView(brandPageSetting),
                showHeader = true
            ).apply {
                putParcelable(KEY_SETTING, brandPageSetting)
            }
        }

        fun getScreenView(brandPageSetting: BrandPageSetting): ScreenView {
            val tabIndex = brandPageSetting.tabIndex
            // The tab index is sent one-based, so tabIndex 0 becomes "1".
            return ScreenView(
                ResourceUtils.getString(jp.tallevel.core.R.string.ea_brand_category),
                brandPageSetting.brandTab.name,
                (tabIndex + 1).toString()
            )
        }
    }
}
