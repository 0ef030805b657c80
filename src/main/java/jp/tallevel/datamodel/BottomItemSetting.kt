/*
 * Holds a code and a list of TabSetting values, and toList maps those settings, in order, to
 * ContentListTabInterface tabs, dropping any whose content type is UNKNOWN.
 */
package jp.tallevel.datamodel

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import jp.tallevel.contents.ContentListTabInterface
import jp.tallevel.contents.GridListTab
import jp.tallevel.contents.NewsTabLocation
import jp.tallevel.contents.OneColumnListTab
import jp.tallevel.contents.PictureCardListTab
import jp.tallevel.contents.TwoColumnListTab
import jp.tallevel.contents.WebViewTab
import jp.tallevel.core.data.DataModel
import kotlinx.parcelize.Parcelize

/**
 * ボトムナビ設定
 *
 * @property code コード
 * @property tabs 各タブ設定
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class BottomItemSetting(
    val code: String,
    val tabs: List<TabSetting>,
) : DataModel, Parcelable {

    fun toList(newsBottomTabIndex: Int? = null): List<ContentListTabInterface> = mutableListOf<ContentListTabInterface>().apply {
        tabs.forEach { setting ->
            if (setting.contentType == ContentType.UNKNOWN) return@forEach

            // size counts tabs already added, so it is the index this tab will take; skipped
            // entries do not count, e.g. settings of type NEWS, UNKNOWN, NEWS give the built tabs
            // indices 0 and 1.
            val location = NewsTabLocation(newsBottomTabIndex, size)
            add(
                if (setting.contentType == ContentType.NEWS) {
                    // News tabs pick their list class from the layout type; every other known
                    // content type becomes a WebViewTab.
                    when (setting.layout.type) {
                        LayoutSetting.Type.ONE_COLUMN -> OneColumnListTab.of(setting, location)
                        LayoutSetting.Type.TWO_COLUMN -> TwoColumnListTab.of(setting, location)
                        LayoutSetting.Type.GRID -> GridListTab.of(setting, location)
                        LayoutSetting.Type.PICTURE_CARD -> PictureCardListTab.of(setting, location)
                    }
                } else WebViewTab.of(setting, location)
            )
        }
    }
}
