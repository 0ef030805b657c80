/*
 * Suspend effect that resolves a screen view for a layout and, when one exists, hands it to the
 * fragment and records the layout's page info for analytics.
 */
package jp.tallevel.cassette.ui.page

import jp.tallevel.cassette.CassetteAnalyticsUtil

import kotlinx.coroutines.CoroutineScope

internal class ScreenNavigationAnalytics(
    private val startLayoutId: Long,
    private val layoutId: Long,
    private val fragment: CassettePageFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The start layout reuses the screen view stored in the fragment arguments, while any
        // other layout gets one built from its id and name.
        val screenView = if(startLayoutId == layoutId) {
            CassettePageFragment.getScreenView(fragment.arguments)
        } else {
            CassetteAnalyticsUtil.generateScreenView(
                null,
                layoutId,
                fragment.presenter.getLayoutName(layoutId),
                null,
                null
            )
        }
        if (screenView != null) {
            fragment.setScreen(
                screenView,
                null,
                fragment.currentScreenView != screenView
            )
            CassetteAnalyticsUtil.setCassettePageInfo(layoutId, fragment.presenter.getLayoutName(layoutId))
            fragment.currentScreenView = screenView
        }
    }
}
