/*
 * Builds the in-store-mode tab-move URI from a configured host string combined with
 * UrlSchemeUtil's scheme prefix; both dependencies are parameters defaulting to the real objects,
 * so other instances can be passed in.
 */
package jp.tallevel.util

import android.net.Uri
import androidx.core.net.toUri
import jp.tallevel.core.R
import jp.tallevel.core.toolkit.UrlSchemeUtil
import jp.tallevel.core.toolkit.str.ResourceUtils

object SplashUtil {

    /**
     * Configから取得した店内モード時タブ移動URLスキームを返す
     *
     * @return URLスキームでUriオブジェクトに変換して返却
     */
    fun getInStoreModeMoveTabUrlSchemeFromConfig(
        resourceUtils: ResourceUtils = ResourceUtils,
        urlSchemeUtil: UrlSchemeUtil = UrlSchemeUtil
    ): Uri? {
        val urlSchemeHost = resourceUtils.getString(R.string.in_store_mode_move_tab_urlscheme_host)
        return if (urlSchemeHost.isNotBlank()) {
            "${urlSchemeUtil.getSchemeWithSlashes()}$urlSchemeHost".toUri()
        } else {
            null
        }
    }
}
