/*
 * Builds the default news settings as a single bottom item for the news host, with one tab setting
 * made from each configured list tab. A tab's content type decides its shape. A web view tab gets
 * empty URIs and a one-column layout with no aspect ratio. Any other tab gets a layout type and
 * thumbnail aspect ratio that follow the tab's class, and falls back to one column.
 */
package jp.tallevel.contents

import android.net.Uri

import jp.tallevel.core.R
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.datamodel.BottomItemSetting
import jp.tallevel.datamodel.ContentType
import jp.tallevel.datamodel.LayoutSetting
import jp.tallevel.datamodel.NewsSetting
import jp.tallevel.datamodel.TabSetting

object ContentsConfigurations {
    /**
     * This list is built lazily and is always empty here, so getDefaultNewsSetting yields one
     * bottom item with no tabs.
     */
    val contentListTabs: List<ContentListTabInterface> by lazy {
        emptyList<ContentListTabInterface>()
    }

    /**
     * @return The news settings
     */
    fun getDefaultNewsSetting(): NewsSetting {
        // The host name comes from the app_host_news string resource, which ContentsBaseModule
        // also uses for its news host.
        val hostName = ResourceUtils.getString(R.string.app_host_news)
        return NewsSetting(
            listOf(
                BottomItemSetting(
                    hostName,
                    contentListTabs.map {
                        // Every tab is stored as type NEWS. The tab's own content type only picks
                        // its URIs and its layout, and non-web-view tabs leave the second URI
                        // null.
                        when (it.newsPageSetting.contentType) {
                            // Web view tabs get Uri.EMPTY in both URI slots and a null thumbnail
                            // aspect ratio.
                            ContentType.WEBVIEW -> TabSetting(
                                ContentType.NEWS,
                                it.newsPageSetting.tabId,
                                it.newsPageSetting.title,
                                Uri.EMPTY,
                                Uri.EMPTY,
                                "",
                                "",
                                LayoutSetting(LayoutSetting.Type.ONE_COLUMN, null),
                            )

                            else -> TabSetting(
                                ContentType.NEWS,
                                it.newsPageSetting.tabId,
                                it.newsPageSetting.title,
                                Uri.EMPTY,
                                null,
                                "",
                                "",
                                when (it) {
                                    is OneColumnListTab -> LayoutSetting(
                                        LayoutSetting.Type.ONE_COLUMN,
                                        OneColumnListTab.DEFAULT_THUMBNAIL_ASPECT_RATIO
                                    )
                                    is TwoColumnListTab -> LayoutSetting(
                                        LayoutSetting.Type.TWO_COLUMN,
                                        TwoColumnListTab.DEFAULT_THUMBNAIL_ASPECT_RATIO
                                    )
                                    is GridListTab -> LayoutSetting(
                                        LayoutSetting.Type.GRID,
                                        GridListTab.DEFAULT_THUMBNAIL_ASPECT_RATIO
                                    )
                                    else -> LayoutSetting(
                                        LayoutSetting.Type.ONE_COLUMN,
                                        OneColumnListTab.DEFAULT_THUMBNAIL_ASPECT_RATIO
                                    )
                                }
                            )
                        }
                    }.toList(),
                )
            ),
        )
    }
}
