/*
 * Connects a BottomNavigationView to a TabFragmentSelectListener. Selecting a tab sends an
 * analytics event and asks the listener to switch to that tab's position. Tapping the current tab
 * again asks the listener to clear that tab's stack. Positions come from matching item ids in menu
 * order. The badge helpers take either an index, which is checked against the menu size, or a
 * MenuItem, and they fetch or create that item's BadgeDrawable, logging or ignoring failures
 * instead of throwing.
 */
package jp.tallevel.core.ui

import android.view.Menu
import android.view.MenuItem

import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.bottomnavigation.BottomNavigationView

import jp.tallevel.core.R
import jp.tallevel.core.TabFragmentSelectListener
import jp.tallevel.core.manager.ga.EngagementAnalyticsUtil
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.str.ResourceUtils

class BottomNavigationViewHandler(
    private val bottomNavigationView: BottomNavigationView,
    private val tabFragmentManager: TabFragmentSelectListener,
    private val resourceUtils: ResourceUtils = ResourceUtils,
    private val engagementAnalyticsUtil: EngagementAnalyticsUtil = EngagementAnalyticsUtil
) : BottomNavigationView.OnNavigationItemReselectedListener,
    BottomNavigationView.OnNavigationItemSelectedListener {

    /**
     * ボトムナビの同一Tapでスタックリセット
     */
    override fun onNavigationItemReselected(item: MenuItem) {
        // Throws IllegalStateException, via findPositionByMenuItem, if the item is not in this
        // view's menu.
        tabFragmentManager.clearStackAndNewInstance(findPositionByMenuItem(item))
    }

    /** ボトムナビのタップ選択が発動する度に呼ばれる */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val position = findPositionByMenuItem(item)
        // The analytics index is one-based, so the first tab (position 0) is sent as 1.
        engagementAnalyticsUtil.sendBottomTabSelectEvent(
            title = item.title.toString(),
            index = position + 1
        )

        // The listener's result goes back to the view, which shows the item as selected only when
        // it is true.
        return tabFragmentManager.selectTab(position)
    }

    /**
     * バッジ表示
     * @param idx バッジのインデックス
     * @param value 表示するバッジの値 nullだと数値をクリア
     */
    fun showBadge(idx: Int, value: Int? = null) {
        // An out-of-range index only logs a warning. With 4 items, idx 4 or -1 never reaches
        // getItem.
        if (idx in 0 until bottomNavigationView.menu.size()) {
            try {
                val menuItem = bottomNavigationView.menu.getItem(idx)
                showBadge(menuItem, value)
            } catch (e: Exception) {
                MGReLogger.w(e)
            }
        } else {
            MGReLogger.w("idx must be within menu.size()")
        }
    }

    /**
     * バッジ表示
     * @param menuItem 表示するメニューアイテム
     * @param value 表示するバッジの値 nullだと数値をクリア
     */
    fun showBadge(menuItem: MenuItem, value: Int? = null) {
        getBadge(menuItem)?.let { badge ->
            if (value != null) {
                badge.number = value
            } else {
                // A null value clears any count, so the badge shows without a number.
                badge.clearNumber()
            }

            // Colours and visibility are set on every call, even when the badge already existed.
            badge.backgroundColor = resourceUtils.getColor(R.color.bottom_tab_badge)
            badge.badgeTextColor = resourceUtils.getColor(R.color.bottom_tab_badge_text_color)
            badge.isVisible = true
        }
    }

    /**
     * バッジ非表示
     * @param idx バッジのインデックス
     */
    fun hideBadge(idx: Int) {
        if (idx in 0 until bottomNavigationView.menu.size()) {
            try {
                val menuItem = bottomNavigationView.menu.getItem(idx)
                hideBadge(menuItem)
            } catch (e: Exception) {
                MGReLogger.w(e)
            }
        } else {
            MGReLogger.w("idx must be within menu.size()")
        }
    }

    /**
     * バッジ非表示
     * @param menuItem 対象のメニューアイテム
     */
    fun hideBadge(menuItem: MenuItem) {
        // getBadge creates a badge when none exists, so hiding an item that never had one attaches
        // a hidden, empty badge.
        getBadge(menuItem)?.let { badge ->
            badge.clearNumber()
            badge.isVisible = false
        }
    }

    /**
     * バッジの取得
     * @param menuItem 対象のメニューアイテム
     */
    private fun getBadge(menuItem: MenuItem): BadgeDrawable? {
        return try {
            // Any exception from the view becomes null, which makes both badge methods do nothing.
            bottomNavigationView.getOrCreateBadge(menuItem.itemId)
        } catch (e: Exception) {
            null
        }
    }

    /** MenuItemのタップ位置 */
    fun findPositionByMenuItem(menuItem: MenuItem): Int {
        val menu: Menu = bottomNavigationView.menu

        for (i in 0 until menu.size()) {
            val item = menu.getItem(i)

            if (item != null && item.itemId == menuItem.itemId) return i
        }

        // Throws IllegalStateException when no menu item has the same id.
        error("該当するMenuItemが存在しません。")
    }
}
