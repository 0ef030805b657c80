/*
 * Builds analytics events for cassette screens. The layout passed last to setCassettePageInfo is
 * held in the object and attached to every tap event, so it has to be set when a layout is shown,
 * before its taps are reported. Screen views take all their values as arguments instead.
 */
package jp.tallevel.cassette

import jp.co.brimetec.engagementanalytics.Event
import jp.co.brimetec.engagementanalytics.ScreenView
import jp.co.brimetec.engagementanalytics.model.CustomFields
import jp.tallevel.cassette.core.data.CassettePageList
import jp.tallevel.core.R
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.datamodel.cassette.CassetteLink
import jp.tallevel.datamodel.cassette.Link

/**
 * カセット画面のアナリティクス (スクリーンビュー・タップイベント) を生成する
 */
object CassetteAnalyticsUtil {
    private const val KEY_LAYOUT_ID = "layout_id"
    private const val KEY_LAYOUT_NAME = "layout_name"
    private const val KEY_TAB_INDEX = "tab_index"
    private const val KEY_TAB_COUNT = "tab_count"
    private const val KEY_CASSETTE_ID = "cassette_id"

    /**
     * Process-wide state. Until setCassettePageInfo is first called, the layout fields are left
     * out of tap events.
     */
    private var layoutId: Long? = null
    private var layoutName: String? = null
    private var pageList: CassettePageList? = null

    /**
     * 表示中のレイアウトを記録する。タップイベントにはここで記録したレイアウトが載る
     */
    fun setCassettePageInfo(layoutId: Long, layoutName: String?, pageList: CassettePageList? = null) {
        // Called again without a page list for the layout already recorded, the recorded tab list is kept.
        if (pageList != null || this.layoutId != layoutId) {
            // A different layout id with no list clears the old list, so tab_count is never
            // reported for a layout it does not belong to.
            this.pageList = pageList
        }
        this.layoutId = layoutId
        this.layoutName = layoutName
    }

    /**
     * @param prefix 画面名の接頭辞。null なら ea_cassette
     * @param position タブの位置。null ならタブなし (push されたレイアウト)
     */
    fun generateScreenView(
        prefix: String?,
        layoutId: Long,
        layoutName: String?,
        position: Int?,
        customFields: CustomFields? = null
    ): ScreenView {
        // Null parts are dropped before joining. With prefix P, layout 12 and position 3 the name
        // is P_12_3; without a position it is P_12.
        val screenName = listOfNotNull(
            prefix ?: ResourceUtils.getString(R.string.ea_cassette),
            layoutId,
            position
        ).joinToString("_")
        // The position is also passed as a string, or null for a layout with no tab.
        return ScreenView(screenName, layoutName, position?.toString(), customFields)
    }

    /**
     * リンクのタップイベントを生成する。カテゴリはカセットの種類、ラベルはリンク先
     */
    fun generateItemTapEvent(link: CassetteLink, tabIdx: Int?): Event {
        val info = link.additionalInfo
        // Only web, URL-scheme and layout links have a target. For any other link the target is
        // null.
        val target = when (link) {
            is Link.Web -> link.url.toString()
            is Link.UrlScheme -> link.url.toString()
            is Link.Layout -> link.id.toString()
            else -> null
        }
        // Each field is added only when its value is known. For example, tab_index appears only
        // for taps inside a tab.
        val fields = listOfNotNull(
            layoutId?.let { CustomFields.KeyValue(KEY_LAYOUT_ID, it.toString()) },
            layoutName?.let { CustomFields.KeyValue(KEY_LAYOUT_NAME, it) },
            tabIdx?.let { CustomFields.KeyValue(KEY_TAB_INDEX, it.toString()) },
            pageList?.let { CustomFields.KeyValue(KEY_TAB_COUNT, it.tabs.size.toString()) },
            info?.let { CustomFields.KeyValue(KEY_CASSETTE_ID, it.cassetteData.id.toString()) },
        )
        // If the link has no additional info, the fixed cassette string stands in for the cassette
        // type, and the in-cassette position is null.
        return Event(
            ResourceUtils.getString(R.string.ea_cassette),
            info?.cassetteData?.type?.analyticsValue ?: ResourceUtils.getString(R.string.ea_cassette),
            target,
            info?.insidePosition?.toString(),
            CustomFields(fields)
        )
    }
}
