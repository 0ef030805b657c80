/*
 * Builds a tab that shows a web page rather than a news list. of stores the TabSetting's webview
 * URL with content type WEBVIEW, and createFragment passes its string form plus the whole
 * NewsPageSetting to ContentWebViewPageFragment.
 */
package jp.tallevel.contents

import android.net.Uri
import androidx.fragment.app.Fragment
import jp.tallevel.contents.ui.webview.ContentWebViewPageFragment
import jp.tallevel.datamodel.ContentType
import jp.tallevel.datamodel.NewsSegment
import jp.tallevel.datamodel.TabSetting

data class WebViewTab(
    override val newsPageSetting: NewsPageSetting,
    override val deeplinkUrl: Uri
) : ContentListTabInterface {

    /**
     * Checks the URL again because the constructor and copy can build a WebViewTab whose setting
     * has a null webviewUrl. Such a tab throws IllegalArgumentException here instead of at
     * construction.
     */
    override fun createFragment(): Fragment {
        val url: String = newsPageSetting.webviewUrl?.toString()
            ?: throw IllegalArgumentException("webview_url must not be null")
        return ContentWebViewPageFragment.newInstance(url, newsPageSetting)
    }

    companion object {
        /**
         * Fails fast: a TabSetting with a null webviewUrl throws IllegalArgumentException before
         * any tab is created.
         */
        fun of(tabSetting: TabSetting, newsTabLocation: NewsTabLocation? = null): WebViewTab = WebViewTab(
            newsPageSetting = NewsPageSetting(
                title = tabSetting.name,
                segment = NewsSegment.ALL,
                blankHeading = tabSetting.blankHeading,
                blankMessage = tabSetting.blankMessage,
                tabId = tabSetting.id,
                thumbnailRatio = tabSetting.layout.thumbnailRatio,
                newsTabPosition = newsTabLocation,
                contentType = ContentType.WEBVIEW,
                webviewUrl = tabSetting.webviewUrl
                    ?: throw IllegalArgumentException("webview_url must not be null")
            ),
            deeplinkUrl = tabSetting.deeplinkUrl
        )
    }
}
