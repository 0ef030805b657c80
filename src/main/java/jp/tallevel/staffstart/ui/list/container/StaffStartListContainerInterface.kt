/*
 * Lets tab fragments switch the hub to its staff tab and look up a tab's position and title by tab
 * type.
 */
package jp.tallevel.staffstart.ui.list.container

import jp.tallevel.datamodel.StaffStartSetting.TabType

/**
 * The tabbed hub as its tab fragments see it.
 */
interface StaffStartListContainerInterface {
    fun moveToStaffTab()

    /**
     * 1-based position of the tab of the type, -1 when there is none.
     */
    fun getTabIndex(tabType: TabType): Int

    fun getTabTitle(tabType: TabType): String
}
