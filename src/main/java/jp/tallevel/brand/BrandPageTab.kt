/*
 * Wraps a BrandPageSetting as a tab entry whose createFragment builds a new BrandPageFragment from
 * that setting.
 */
package jp.tallevel.brand

import androidx.fragment.app.Fragment
import jp.tallevel.brand.ui.page.BrandPageFragment
import jp.tallevel.datamodel.BrandSetting

data class BrandPageTab constructor(override val brandPageSetting: BrandPageSetting) : BrandPageTabInterface {
    override fun createFragment(): Fragment =
        BrandPageFragment.newInstance(brandPageSetting)

    companion object {
        // Yields one tab per entry in brandSetting.tabs, all sharing the display type and blank
        // texts, with tabIndex set to the list position, so the third tab gets 2; no tabs gives an
        // empty list.
        fun convert(brandSetting: BrandSetting) =
        brandSetting.tabs.mapIndexed { index, brandTab ->
            BrandPageTab(BrandPageSetting(brandSetting.tabDisplayType, brandTab, brandSetting.blankHeading, brandSetting.blankMessage, brandSetting.settingButtonMessage, index)) as BrandPageTabInterface
        }
    }
}
