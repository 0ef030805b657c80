/*
 * Wraps each tab setting from a StaffStartSetting in a page tab that can build its own fragment.
 * convert turns every entry of setting.tabs into one tab, with an empty-state setting built from
 * that entry's blank heading, blank message and setting button message. createFragment then
 * chooses the fragment from the tab's type and passes that empty-state setting along.
 */
package jp.tallevel.staffstart

import androidx.fragment.app.Fragment
import jp.tallevel.datamodel.StaffStartSetting
import jp.tallevel.staffstart.domain.model.StaffStartPageEmptySetting
import jp.tallevel.staffstart.ui.list.coordinates.favorite.StaffStartCoordinatesFavoriteListFragment
import jp.tallevel.staffstart.ui.list.home.StaffStartHomeFragment
import jp.tallevel.staffstart.ui.list.recommends.StaffStartRecommendsFragment
import jp.tallevel.staffstart.ui.list.staff.favorite.StaffStartFavoriteStaffTabFragment
import jp.tallevel.staffstart.ui.list.staff.staff.StaffStartStaffTabFragment

data class StaffStartPageTab(
    private val staffStartPageSetting: StaffStartSetting.StaffStartTab,
    override val emptySetting: StaffStartPageEmptySetting?
): StaffStartPageTabInterface {

    override fun getStaffStartPageSetting() = staffStartPageSetting

    override fun createFragment(): Fragment {
        // Every listed type except RECOMMEND receives emptySetting, and any type not listed here
        // throws IllegalArgumentException, so each new TabType needs its own branch.
        return when (staffStartPageSetting.type) {
            StaffStartSetting.TabType.ALL -> StaffStartHomeFragment.newInstance(emptySetting)
            StaffStartSetting.TabType.RECOMMEND -> StaffStartRecommendsFragment.newInstance()
            StaffStartSetting.TabType.FAVORITE_COORDINATE -> StaffStartCoordinatesFavoriteListFragment.newInstance(emptySetting)
            StaffStartSetting.TabType.FAVORITE_STAFF -> StaffStartFavoriteStaffTabFragment.newInstance(emptySetting)
            StaffStartSetting.TabType.STAFF -> StaffStartStaffTabFragment.newInstance(emptySetting)
            else -> throw IllegalArgumentException("given unknown tabType.")
        }
    }

    companion object {
        fun convert(setting: StaffStartSetting): List<StaffStartPageTabInterface> {
            // The result keeps the order and count of setting.tabs, so an empty tab list gives an
            // empty result.
            return setting.tabs.map {
                StaffStartPageTab(
                    staffStartPageSetting = it,
                    emptySetting = StaffStartPageEmptySetting(
                        heading = it.blankHeading,
                        message = it.blankMessage,
                        buttonMessage = it.settingButtonMessage
                    )
                )
            }
        }
    }
}
