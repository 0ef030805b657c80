/*
 * Event object carrying a side menu setting, which may be null.
 */
package jp.tallevel.app.event

import jp.tallevel.datamodel.SideMenuSetting

data class SideMenuSettingChangeEvent(
    val sideMenuSetting: SideMenuSetting?
)
