/*
 * Callback from the banner pager, carrying the tapped Banner.
 */
package jp.tallevel.app.ui.banner

import jp.tallevel.datamodel.Banner

/**
 * Receives taps on a banner page.
 */
interface BannerClickListener {
    fun onBannerClicked(banner: Banner)
}
