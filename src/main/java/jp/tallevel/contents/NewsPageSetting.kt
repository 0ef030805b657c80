/*
 * Parcelable description of a news list page, carrying its title, empty-state text, thumbnail
 * ratio and position. toScreenView turns the position into analytics screen data.
 */
package jp.tallevel.contents

import android.net.Uri
import android.os.Parcelable
import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.core.R
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.datamodel.ContentType
import jp.tallevel.datamodel.NewsSegment
import jp.tallevel.datamodel.ThumbnailRatio
import kotlinx.parcelize.Parcelize

@Parcelize
data class NewsPageSetting(
    val title: String,
    val segment: NewsSegment,
    val blankHeading: String,
    val blankMessage: String,
    val tabId: Int,
    val thumbnailRatio: ThumbnailRatio?,
    val newsTabPosition: NewsTabLocation?,
    val contentType: ContentType,
    val webviewUrl: Uri?,
) : Parcelable {

    // 表示位置が両方分かるときだけ計測用の画面情報を返す（インデックスは 1 始まりで送る）
    fun toScreenView(): ScreenView? {
        // The whole location may be null, as may either index inside it.
        val newsBottomTabIndex = newsTabPosition?.newsBottomTabIndex
        val newsTabIndex = newsTabPosition?.tabIndex
        return if (newsBottomTabIndex != null && newsTabIndex != null) {
            // Example: bottom index 1 and tab index 0 give the news resource string formatted with
            // 2 and the tab label "1".
            ScreenView(
                resourceUtils.getString(R.string.ea_content_news, newsBottomTabIndex + 1),
                title,
                (newsTabIndex + 1).toString()
            )
        } else {
            null
        }
    }

    companion object {
        /**
         * Mutable and shared by all instances; toScreenView reads it on each call.
         */
        var resourceUtils: ResourceUtils = ResourceUtils
    }
}
