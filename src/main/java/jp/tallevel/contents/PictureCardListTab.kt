/*
 * Builds a picture-card news tab from a TabSetting. The resulting NewsPageSetting is the only
 * input ContentListPictureCardFragment.create receives in createFragment.
 */
package jp.tallevel.contents

import android.net.Uri
import androidx.fragment.app.Fragment
import jp.tallevel.contents.ui.list.ContentListPictureCardFragment
import jp.tallevel.core.R
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.datamodel.ContentType
import jp.tallevel.datamodel.NewsSegment
import jp.tallevel.datamodel.TabSetting
import jp.tallevel.datamodel.ThumbnailRatio

data class PictureCardListTab(
    override val newsPageSetting: NewsPageSetting,
    override val deeplinkUrl: Uri
) : ContentListTabInterface {

    override fun createFragment(): Fragment =
        ContentListPictureCardFragment.create(newsPageSetting)

    companion object {
        // Reads the same one-column width and height scale resources as OneColumnListTab, so both
        // defaults are equal. It is computed once when the class is loaded.
        val DEFAULT_THUMBNAIL_ASPECT_RATIO = ThumbnailRatio(
            ResourceUtils.getInteger(R.integer.content_list_1column_width_scale),
            ResourceUtils.getInteger(R.integer.content_list_1column_height_scale)
        )

        // The mapping matches the one-column tab field for field: segment ALL, content type NEWS,
        // no webview URL, and the thumbnail ratio taken from tabSetting.layout.
        fun of(tabSetting: TabSetting, newsTabLocation: NewsTabLocation? = null): PictureCardListTab =
            PictureCardListTab(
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
