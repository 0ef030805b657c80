/*
 * Maps stamp card URLs onto module deep link types. convertStampCardUrlScheme rewrites URLs under
 * StampCardModule's scheme to the stamp card prefix. toDeeplinkType classifies a URL by its host
 * and uses the token query parameter to tell a stamp post from a plain launch.
 */
package jp.tallevel.stampcard

import android.net.Uri

import jp.tallevel.core.R
import jp.tallevel.core.toolkit.UrlSchemeUtil
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.str.ResourceUtils

internal object StampCardUrlSchemeUtil {

    fun convertStampCardUrlScheme(targetUrl: String): String? {
        if (!targetUrl.startsWith(StampCardModule.urlScheme)) {
            return null
        }

        // replace swaps every occurrence of the scheme with slashes, not only the leading one.
        return targetUrl.replace(
            UrlSchemeUtil.getSchemeWithSlashes(),
            ResourceUtils.getString(R.string.stampcard_url_scheme_prefix)
        )
    }

    /**
     * 与えられたDeeplinkUrlから[DeeplinkType]を取得する
     */
    fun toDeeplinkType(url: String?): DeeplinkType {
        if (url.isNullOrBlank()) {
            return DeeplinkType.UNDEFINED
        }

        // POST_STAMP's own host is never compared here; POST_STAMP comes only from the launch
        // branch. Example: the launch host with ?token=abc gives POST_STAMP, while ?token= with no
        // value gives LAUNCH_STAMPCARD.
        val type = when (Uri.parse(url).host) {
            DeeplinkType.LAUNCH_STAMPCARD.host ->
                if (isPostStampDeeplink(url)) {
                    DeeplinkType.POST_STAMP
                } else {
                    DeeplinkType.LAUNCH_STAMPCARD
                }

            DeeplinkType.LAUNCH_QR_READER.host -> {
                DeeplinkType.LAUNCH_QR_READER
            }

            else -> {
                MGReLogger.w("identifyDeeplinkType: undefined DeeplinkType detected. url: $url")
                DeeplinkType.UNDEFINED
            }
        }

        return type
    }

    private fun isPostStampDeeplink(url: String?): Boolean {
        if (url.isNullOrBlank()) {
            return false
        }
        return !Uri.parse(url).getQueryParameter("token").isNullOrBlank()
    }

    /**
     * [StampCardUrlSchemeUtil.toDeeplinkType] の返す種類 <br>
     * モジュール内のDeeplink種別を定義する
     */
    internal enum class DeeplinkType(val host: String) {

        /**
         * スタンプカード画面を起動する
         */
        LAUNCH_STAMPCARD(ResourceUtils.getString(R.string.stampcard_url_scheme_host_launch_stampcard)),

        /**
         * スタンプ付与する
         */
        POST_STAMP(ResourceUtils.getString(R.string.stampcard_url_scheme_host_post_stamp)),

        /**
         * QR Readerを開く
         */
        LAUNCH_QR_READER(ResourceUtils.getString(R.string.stampcard_url_scheme_host_launch_qr)),

        /**
         * 未定義のschemeである
         */
        UNDEFINED("undefined")
    }
}
