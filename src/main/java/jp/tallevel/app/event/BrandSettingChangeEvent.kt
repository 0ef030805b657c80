package jp.tallevel.app.event

import jp.tallevel.datamodel.BrandSetting

/**
 * Carries the new brand setting after the app configuration changed it.
 */
data class BrandSettingChangeEvent(
    val brandSetting: BrandSetting?
)
