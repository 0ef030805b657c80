/*
 * Builds a two-column news grid tab from a TabSetting. Unlike the single-column tabs it implements
 * ContentListMultiColumnTab, so createFragment passes both the NewsPageSetting and the
 * per-instance columnSetting to ContentListMultiColumnFragment.
 */
package jp.tallevel.contents

import android.net.Uri
import androidx.fragment.app.Fragment
import jp.tallevel.contents.ui.list.ContentListMultiColumnFragment
import jp.tallevel.contents.ui.list.MultiColumnSetting
import jp.tallevel.core.R
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.datamodel.ContentType
import jp.tallevel.datamodel.NewsSegment
import jp.tallevel.datamodel.TabSetting
import jp.tallevel.datamodel.ThumbnailRatio

data class TwoColumnListTab(
    override val newsPageSetting: NewsPageSetting,
    override val deeplinkUrl: Uri,
) : ContentListMultiColumnTab {

    /**
     * Fixed at two columns with the default margin and no grid design; it is built per instance and is
     * not a constructor field, so equals and copy ignore it.
     */
    override val columnSetting: MultiColumnSetting =
        MultiColumnSetting(
            numColumns = 2,
            marginPx = ResourceUtils.getDimensionPixelSize(R.dimen.default_margin),
            isGridDesign = false,
        )

    /**
     * columnSetting is initialized during construction, so the default_margin dimension has
     * already been resolved to pixels when the tab was built, not when the fragment is created.
     */
    override fun createFragment(): Fragment =
        ContentListMultiColumnFragment.create(newsPageSetting, columnSetting)

    companion object {
        // Uses the two-column width and height scale resources, unlike the one-column default. It
        // is evaluated once at class load.
        val DEFAULT_THUMBNAIL_ASPECT_RATIO = ThumbnailRatio(
            ResourceUtils.getInteger(R.integer.content_list_2column_width_scale),
            ResourceUtils.getInteger(R.integer.content_list_2column_height_scale)
        )

        // Same TabSetting mapping as the other news tabs (segment ALL, content type NEWS, null
        // webviewUrl). The column layout cannot be configured here because columnSetting is fixed
        // inside the class.
        fun of(tabSetting: TabSetting, newsTabLocation: NewsTabLocation? = null): TwoColumnListTab =
            TwoColumnListTab(
                newsPageSetting = NewsPageSetting(
                    title = tabSetting.name,
                    segment = NewsSegment.ALL,
                    blankHeading = tabSetting.blankHeading,
                    blankMessage = tabSetting.blankMessage,
                    tabId = tabSetting.id,
                    thumbnailRatio = tabSetting.layout.thumbnailRatio,
                    newsTabPosition = newsTabLocation,
                    contentType = ContentType.NEWS,
                    webviewUrl = null
                ),
                deeplinkUrl = tabSetting.deeplinkUrl
            )
    }
}
