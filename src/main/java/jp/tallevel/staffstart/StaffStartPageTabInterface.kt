/*
 * Describes one hub tab. emptySetting is nullable, and createFragment returns the Fragment that
 * becomes the tab's page.
 */
package jp.tallevel.staffstart

import androidx.fragment.app.Fragment
import jp.tallevel.datamodel.StaffStartSetting
import jp.tallevel.staffstart.domain.model.StaffStartPageEmptySetting

/**
 * One tab of the staff start hub: its setting, the texts shown when it is empty, and its page.
 */
interface StaffStartPageTabInterface {
    fun getStaffStartPageSetting(): StaffStartSetting.StaffStartTab
    val emptySetting: StaffStartPageEmptySetting?
    fun createFragment(): Fragment
}
