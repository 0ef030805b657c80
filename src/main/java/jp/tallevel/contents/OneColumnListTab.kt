/*
 * Builds a single-column news list tab. of copies a TabSetting's name, blank texts, id and layout
 * thumbnail ratio into a NewsPageSetting, and createFragment hands that setting to
 * ContentListFragment.
 */
package jp.tallevel.contents

import android.net.Uri
import androidx.fragment.app.Fragment
import jp.tallevel.contents.ui.list.ContentListFragment
import jp.tallevel.core.R
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.datamodel.ContentType
import jp.tallevel.datamodel.NewsSegment
import jp.tallevel.datamodel.TabSetting
import jp.tallevel.datamodel.ThumbnailRatio

data class OneColumnListTab(
    override val newsPageSetting: NewsPageSetting,
    override val deeplinkUrl: Uri,
) : ContentListTabInterface {

    override fun createFragment(): Fragment = ContentListFragment.create(newsPageSetting)

    companion object {
        // Evaluated once when the class is loaded, not per tab, so ResourceUtils must be able to
        // read resources by then. of takes the ratio from the TabSetting layout instead of this
        // value.
        val DEFAULT_THUMBNAIL_ASPECT_RATIO = ThumbnailRatio(
            ResourceUtils.getInteger(R.integer.content_list_1column_width_scale),
            ResourceUtils.getInteger(R.integer.content_list_1column_height_scale)
        )

        // Segment is always ALL, content type NEWS and webviewUrl null. newsTabLocation is
        // optional and stays null when omitted.
        fun of(tabSetting: TabSetting, newsTabLocation: NewsTabLocation? = null): OneColumnListTab = OneColumnListTab(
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
