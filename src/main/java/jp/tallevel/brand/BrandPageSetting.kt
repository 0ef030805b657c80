/*
 * Parcelable bundle of one brand tab's display settings and list position for a page fragment;
 * isImageTab is true only for the IMAGE display type.
 */
package jp.tallevel.brand

import android.os.Parcelable
import jp.tallevel.datamodel.BrandSetting
import kotlinx.parcelize.Parcelize

@Parcelize
data class BrandPageSetting(val tabDisplayType: BrandSetting.TabDisplayType, val brandTab: BrandSetting.BrandTab, val blankHeading: String, val blankMessage: String, val settingButtonMessage: String, val tabIndex: Int) : Parcelable {
    val isImageTab: Boolean
        get() = tabDisplayType == BrandSetting.TabDisplayType.IMAGE
}
