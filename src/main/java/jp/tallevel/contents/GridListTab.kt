/*
 * Builds a grid-style tab from a tab setting. of() maps the setting into a NewsPageSetting with
 * segment ALL and news content type. createFragment() hands that page setting and the grid column
 * setting to a multi-column list fragment.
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

data class GridListTab(
    override val newsPageSetting: NewsPageSetting,
    override val deeplinkUrl: Uri,
) : ContentListMultiColumnTab {

    override fun createFragment(): Fragment {
        return ContentListMultiColumnFragment.create(newsPageSetting, columnSetting)
    }

    /**
     * Column count is read from an integer resource when each instance is built.
     */
    override val columnSetting: MultiColumnSetting = MultiColumnSetting(
        ResourceUtils.getInteger(R.integer.content_list_grid_num_columns),
        0,
        true,
    )

    companion object {
        fun of(
            tabSetting: TabSetting,
            newsTabLocation: NewsTabLocation? = null,
        ): GridListTab {

            // newsTabLocation fills newsTabPosition positionally and stays null when omitted, in
            // which case toScreenView later returns null.
            val newsPageSetting = NewsPageSetting(
                title = tabSetting.name,
                segment = NewsSegment.ALL,
                blankHeading = tabSetting.blankHeading,
                blankMessage = tabSetting.blankMessage,
                tabId = tabSetting.id,
                thumbnailRatio = tabSetting.layout.thumbnailRatio,
                newsTabLocation,
                contentType = ContentType.NEWS,
                webviewUrl = null
            )

            return GridListTab(
                newsPageSetting = newsPageSetting,
                deeplinkUrl = tabSetting.deeplinkUrl)
        }

        // Fallback ratio built from the width and height scale resources once, when the class is
        // initialized.
        val DEFAULT_THUMBNAIL_ASPECT_RATIO = ThumbnailRatio(
            ResourceUtils.getInteger(R.integer.content_list_grid_width_scale),
            ResourceUtils.getInteger(R.integer.content_list_grid_height_scale),
        )
    }
}
