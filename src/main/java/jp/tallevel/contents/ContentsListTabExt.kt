/*
 * Reads the news_id and tab_id query parameters from a deep-link URI.
 */
package jp.tallevel.contents

import android.net.Uri

class ContentsListTabExt {
    companion object {
        private const val NEWS_ID_KEY = "news_id"
        private const val TAB_ID_KEY = "tab_id"

        fun getNewsId(uri: Uri): String? {
            return uri.getQueryParameter(NEWS_ID_KEY)
        }

        fun getTabId(uri: Uri): Int? {
            // Returns null when tab_id is missing or is not a valid Int, e.g. "abc".
            return uri.getQueryParameter(TAB_ID_KEY)?.toIntOrNull()
        }
    }
}
